// Stand-in for the UMP consent SDK's provider of the consent information.
package com.google.android.ump;

public class ConsentInformationProvider {
    private final ConsentInformation information;

    ConsentInformationProvider(ConsentInformation information) {
        this.information = information;
    }

    public Object get() {
        return information;
    }
}
