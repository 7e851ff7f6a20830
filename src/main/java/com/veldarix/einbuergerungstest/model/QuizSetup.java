package com.veldarix.einbuergerungstest.model;

import prefs.PreferenceStore;

import format.ResourceLookup;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.veldarix.einbuergerungstest.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.Gson;

/**
 * Holds the quiz configuration parsed from the raw JSON resource. Both caches are static, so they
 * outlive any one instance or Context.
 */
public class QuizSetup {
    private static final String TAG = "QuizSetup";
    private static final HashMap<Integer, QuizSetup> cachedSetups = new HashMap<>();
    private static final HashMap<Integer, QuestionCatalog> cachedCatalogs = new HashMap<>();

    public int timeLimitSecs;
    public String[] languageCodes;

    /** True if there is a test that uses only the images. */
    public boolean hasTestForOnlyImages;
    public Scoring globalScoring;

    /** A part of the quiz with one or more catalogs. */
    public static class QuizPart implements Serializable {

        /** Non-localizable identifier of the part. */
        public String partId;

        /** ID of the string for localisation. */
        public String displayNameRes;

        /** ID of the string shown for selecting a catalog. */
        public String selectCatalogRes;

        /** ID of the string shown for starting the direct test. */
        public String startDirectTestRes;

        /** True if the part can be chosen for the direct test. */
        public boolean canChooseForDirectTest;

        /** Catalogs of this part with their scoring. */
        public TreeMap<String, Scoring> catalogs;

    }

    /**
     * Default values: no questions, one point per question, passing score zero.
     */
    public static class Scoring implements Serializable {
        /** Scoring with the default values. */
        public static Scoring NullScoring = new Scoring();

        /** Number of questions in a quiz. */
        public int numQuestions = 0;

        /** Points of a correct answer. */
        public double pointsPerQuestion = 1;

        /** Number of points required to pass. */
        public int passingScore = 0;

        /** True if partial points are awarded. */
        public boolean partialPoints = false;

        /** True if this scoring overrides the other failures. */
        public boolean overridesOtherFailures = false;
    }

    public static final String PREF_PART_CATALOG = "prefsPartCatalog";

    /**
     * The result is cached per resource id. A null parse result is not cached, so a failed parse
     * is retried on the next call.
     */
    public static QuizSetup loadSetup(Context context) {
        QuizSetup setup = null;
        if (cachedSetups.containsKey(R.raw.quiz_config)) {
            setup = cachedSetups.get(R.raw.quiz_config);
        } else {
            InputStream inputStream = context.getResources().openRawResource(R.raw.quiz_config);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                setup = new Gson().fromJson(reader, QuizSetup.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }

            if (setup != null) {
                cachedSetups.put(R.raw.quiz_config, setup);
            }
        }
        return setup;
    }

    /** Loads the catalog with the user's language or the first available language. Falls back to
     * the catalog without language code. */
    public final QuestionCatalog loadCatalog(Context context, String partId, Scoring scoring) {
        int catalogResId = 0;
        // check for localized resources. As fallback, use the first language code.
        try {
            // A stored language that is not in languageCodes is replaced by the first code. For
            // example, partId "p" with language "de" looks up raw resource "p_de".
            String userLang = PreferenceStore.getDefaultPreferences(context).getString("selectedLanguage", languageCodes[0]);
            if (!Arrays.asList(languageCodes).contains(userLang)) {
                userLang = languageCodes[0];
            }
            String catalogLangId = partId + "_" + userLang;
            catalogResId = ResourceLookup.getResourceId(context, catalogLangId, "raw");
        } catch (IllegalArgumentException exception) {
            // fallback plan: without language code
            catalogResId = ResourceLookup.getResourceId(context, partId, "raw");
        }
        // A result of zero or below means no resource was found, so null is returned and nothing
        // is cached.
        if (catalogResId <= 0) {
            return null;
        }
        // The cache is keyed by the resource, so a changed language loads that language's catalog.
        if (cachedCatalogs.containsKey(catalogResId)) {
            return cachedCatalogs.get(catalogResId);
        }

        QuestionCatalog catalog = QuestionCatalog.loadFromResource(context, catalogResId);
        catalog.setScoring(scoring);
        cachedCatalogs.put(catalogResId, catalog);
        return catalog;
    }

    /** Loads the catalog chosen by the user and/or the only available catalog of this quiz PART. */
    public final QuestionCatalog getChosenCatalog(Context context, String partId) {
        QuizSetup.QuizPart selectedPart = null;
        // Linear search; the first part with a matching id wins.
        for (QuizPart part : parts) {
            if (part.partId.equals(partId)) {
                selectedPart = part;
                break;
            }
        }

        if (selectedPart == null || selectedPart.catalogs.isEmpty()) {
            return null;
        }

        if (selectedPart.catalogs.size() == 1) { // auto-select the only choice
            // With a single entry, this is the only key in the TreeMap.
            Map.Entry<String, Scoring> catalogEntry = selectedPart.catalogs.firstEntry();
            if (catalogEntry == null) {
                return null;
            }
            return loadCatalog(context, catalogEntry.getKey(), catalogEntry.getValue());
        } else { // allow select 1 out of many catalogs
            SharedPreferences prefs = PreferenceStore.getDefaultPreferences(context);
            // The preference key is the constant, an underscore and the part id, e.g.
            // "prefsPartCatalog_p". With no stored choice, null is returned.
            String catalogId = prefs.getString(PREF_PART_CATALOG + "_" + partId, null);
            if (catalogId == null) {
                return null;
            }
            try {
                // A stored id that is no longer in this part's map passes a null Scoring.
                return loadCatalog(context, catalogId, selectedPart.catalogs.get(catalogId));
            } catch (IllegalArgumentException exception) {
                Log.w(TAG, "getChosenCatalog: Could not load user's chocen catalog: " + catalogId, exception);
                return null;
            }
        }
    }

    public QuizPart[] parts;
}
