// Stand-in for DataTransport's wall-time clock, under the shrunk name the code uses (only created and handed on here).
package com.google.gson.internal;

public final class b_2 {
}
