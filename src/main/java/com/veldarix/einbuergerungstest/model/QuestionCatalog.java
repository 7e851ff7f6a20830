/*
 * Loads question catalogs from JSON raw resources with Gson, then fixes up each question. A
 * question is marked multiple-choice when its catalog says so, and each one is stamped with a
 * localised category name. loadAll walks every part of the QuizSetup and collects the catalogs it
 * yields; callers then slice, filter or randomly sample the question array. The nested Question
 * scores chosen option indices, shows its drawable and keys favourites in shared preferences by a
 * name-based UUID built from its text and sorted options. migrateFavourites rewrites stored
 * favourite ids to that scheme once, guarded by a version marker.
 */
package com.veldarix.einbuergerungstest.model;

import prefs.PreferenceStore;

import functions.FavouriteMapper;

import filter.QuestionPredicate;

import format.ResourceLookup;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.veldarix.einbuergerungstest.activity.MainActivity;
import com.veldarix.einbuergerungstest.activity.TestActivity;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * This class defines the format of the question catalog we use in the app.<br>
 * The catalogs are defined as JSON files in the <i>raw</i> resources,
 * instantiated into objects of the class using the {@link #loadFromResource(Context, int)} method.
 */
public class QuestionCatalog {
    private static final String TAG = "QuestionCatalog";

    private String displayName;
    private boolean isMultipleChoice;

    private QuizSetup.Scoring scoring;

    private Question[] questions;
    /**
     * Being transient, this field is neither read nor written by Gson.
     */
    private transient int currQuestion;

    /**
     * The whole resource is parsed by Gson, and an IOException is rethrown unchecked. The JSON
     * display name doubles as a string resource name. When the lookup throws
     * IllegalArgumentException, the raw display name becomes the category instead.
     */
    public static QuestionCatalog loadFromResource(@NonNull Context context, @RawRes int id) {
        InputStream is = context.getResources().openRawResource(id);
        QuestionCatalog catalog;
        try (Reader reader = new BufferedReader(new InputStreamReader(is))) {
            catalog = new Gson().fromJson(reader, QuestionCatalog.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        // The catalog-level flag forces multiple-choice scoring even for questions with a single
        // correct answer.
        if (catalog.isMultipleChoice)
            for (Question question : catalog.getQuestions())
                Question.markMultiple(question);

        String category;
        try {
            category = context.getString(ResourceLookup.getResourceId(context, catalog.getDisplayName(), "string"));
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "createFrom: Missing string resource: " + e.getMessage());
            category = catalog.getDisplayName();
        }

        for (Question question : catalog.getQuestions())
            Question.setCategory(question, category);

        return catalog;
    }

    /**
     * Parts whose catalog comes back null are skipped. QuestionCatalog does not override equals,
     * so the set keeps every loaded instance and does not preserve loading order.
     */
    public static HashSet<QuestionCatalog> loadAll(@NonNull Context context) {
        QuizSetup setup = QuizSetup.loadSetup(context);
        HashSet<QuestionCatalog> catalogs = new HashSet<>();

        for (QuizSetup.QuizPart part : setup.parts)
            for (String filename : part.catalogs.keySet()) {
                QuestionCatalog catalog = setup.loadCatalog(context, filename, part.catalogs.get(filename));
                if (catalog != null)
                    catalogs.add(catalog);
            }

        return catalogs;
    }

    // extracts a slice of questions from the catalog referenced in the current number
    @NonNull
    public final Question[] getQuestionSlice(int slice, int current) {
        // The slice index wraps around the catalog. With 25 questions, slice 10 and current 2:
        // numQuestions is 10 and start is 20 % 25 = 20. len is min(5, 10) = 5, so questions 20 to
        // 24 are copied, then 0 to 4 fill the rest. A slice larger than the catalog is clamped to
        // its length and starts at 0.
        if (slice <= 0 || current < 0 || questions.length == 0)
            return new Question[0];

        final int numQuestions = Math.min(slice, questions.length);

        Question[] batch = new Question[numQuestions];
        int start = (numQuestions * current) % questions.length;
        int len = Math.min(questions.length - start, numQuestions);
        if (len <= 0)
            return new Question[0];
        System.arraycopy(questions, start, batch, 0, len);

        // The wrap-around copy refills the batch from the front of the array.
        if (len < numQuestions)
            System.arraycopy(questions, 0, batch, len, numQuestions - len);

        return batch;
    }

    public final String getDisplayName() { return displayName; }

    public final int getQuestionCount() { return questions.length; }

    @NonNull
    public final Question[] getQuestions() { return questions; }

    /**
     * Matching questions keep their catalog order.
     */
    public final Question[] filter(QuestionPredicate predicate) {
        List<Question> matches = new ArrayList<>();

        for (Question question : questions) {
            Boolean applied = predicate.apply(question);
            if (applied)
                matches.add(question);
        }

        return matches.toArray(new Question[0]);
    }

    @NonNull
    public final Question[] pickRandom(int numQuestions) {
        // Zero or negative counts give an empty array.
        if (numQuestions <= 0)
            return new Question[0];

        else if (numQuestions == 1) {
            // For a single question one random element is taken directly. On an empty catalog the
            // result is a one-element array holding null.
            Question singleton = (questions.length == 0) ? null : (questions[(int)(Math.random() * questions.length)]);
            return new Question[]{ singleton };
        }

        // Shuffling the list view of a clone leaves the catalog's own order untouched. Asking for
        // at least as many questions as exist returns all of them shuffled.
        Question[] qCopy = questions.clone();
        Collections.shuffle(Arrays.asList(qCopy));
        if (numQuestions >= questions.length)
            return qCopy;

        Question[] qSlice = new Question[numQuestions];
        System.arraycopy(qCopy, 0, qSlice, 0, qSlice.length);

        return qSlice;
    }

    @NonNull
    public final QuizSetup.Scoring getScoring() { return scoring; }

    /**
     * A null value is replaced by NullScoring.
     */
    public final void setScoring(QuizSetup.Scoring value) { scoring = (value != null) ? value : QuizSetup.Scoring.NullScoring; }

    /**
     * uuid is transient, so it is recomputed lazily after deserialisation or Gson loading.
     */
    public static class Question implements Serializable {
        private String category;
        private String question;
        private String info;
        private String image;
        private String[] options;
        private int[] answer;

        private boolean isMultiple;

        private static final String PREFS_FAVOURITES_SET = "prefs_favourites_set";
        private static final String PREFS_FAVOURITES_VERSION = "prefs_favourites_version";

        private transient String uuid;

        public final String getCategory() {
            return category;
        }

        public final String getImage() {
            return image;
        }

        public final String getInfo() {
            return info;
        }

        public final String getOption(int index) {
            return options[index];
        }

        public final String[] getOptions() { return options; }

        public final String getQuestion() {
            return question;
        }

        // determines the number of correct answers in the collection of options
        // if greater than 1, it means the list has multiple correct answers

        public final boolean isMultiple() { return isMultiple || answer.length > 1; }

        /**
         * The stored set is copied before editing, since Android forbids modifying the set
         * returned by getStringSet. A "timestamp_" entry is kept per favourite for sorting and is
         * removed together with it. apply writes asynchronously.
         */
        public final void setFavourite(@NonNull TestActivity testActivity, boolean favourite) {
            String uuid = getUuid();
            String uuidTimestamp = "timestamp_" + uuid;
            SharedPreferences prefs = testActivity.getSharedPreferences(PreferenceStore.getDefaultPreferencesName(testActivity), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            HashSet<String> newFavourites = new HashSet<>(prefs.getStringSet(PREFS_FAVOURITES_SET, new HashSet<>()));
            if (favourite) {
                newFavourites.add(uuid);

                // add metadata to sort these by
                long timestamp = System.currentTimeMillis();
                editor.putLong(uuidTimestamp, timestamp);
            } else {
                newFavourites.remove(uuid);
                editor.remove(uuidTimestamp);
            }

            editor.putStringSet(PREFS_FAVOURITES_SET, newFavourites);

            editor.apply();
        }

        /**
         * The image field is a drawable resource name. An empty name, or one that resolves to id
         * 0, clears the view.
         */
        public final void showImage(@NonNull TestActivity testActivity, @NonNull ImageView imageView) {
            @DrawableRes
            int idRes = TextUtils.isEmpty(image) ? 0 : testActivity.getResources().getIdentifier(image, "drawable", testActivity.getPackageName());
            if (idRes == 0) {
                imageView.setImageDrawable(null);
                return;
            }

            imageView.setImageDrawable(testActivity.getDrawable(idRes));
        }

        public final boolean isCorrectAnswer(int index) {
            for (int ans : answer)
                if (ans == index)
                    return true;

            return false;
        }

        // returns the score in range of [0..1]
        public final double scoreAnswers(@NonNull HashSet<Integer> choices) {
            // Choices outside the option range are ignored. For example, with 4 options and
            // answers {0,2} the question is multiple-choice: choices {0} give 1/2 = 0.5, while
            // choices {0,1} give 0.0 because one bad choice voids the score.
            HashSet<Integer> answers = new HashSet<>();
            for (int ans : answer)
                answers.add(ans);

            int goodChoiceCount = 0, badChoiceCount = 0;

            // parse the result set vs. the collection of correct answers
            for (int index = 0; index < options.length; ++index) {
                // correct choice
                if (choices.contains(index) && answers.contains(index)) {
                    ++goodChoiceCount;
                    continue;
                }

                // wrong choice
                if (choices.contains(index) && !answers.contains(index))
                    ++badChoiceCount;
            }

            // A single-answer question scores 1.0 whenever at least one correct option was chosen,
            // even if wrong options were chosen too. For answer {1}, choices {1,3} give 1.0.
            if (isMultiple()) {
                if (badChoiceCount > 0)
                    return 0.0;

                // parts / 1.0 (all)
                return (double) (goodChoiceCount) / answers.size();
            }

            return (goodChoiceCount > 0) ? 1.0 : 0.0;
        }

        static public void setCategory(Question q, String category) { q.category = category; }

        static public void markMultiple(Question q) { q.isMultiple = true; }

        /**
         * Options pass through a TreeSet, so their order does not change the id and duplicate
         * options collapse. nameUUIDFromBytes gives a name-based MD5 UUID. A null question text
         * yields the empty string, and a computed id is cached.
         */
        public final String getUuid() {
            if (question == null)
                return "";

            if (uuid != null)
                return uuid;

            StringBuilder identity = new StringBuilder();
            identity.append(question);
            for (String option : new TreeSet<>(Arrays.asList(options)))
                identity.append('\n').append(option);

            return uuid = UUID.nameUUIDFromBytes(identity.toString().getBytes()).toString();
        }

        // v.2025.03.01 - create the UUIDs based on question + options
        // MD5 hashes of those to add variations
        static public void migrateFavourites(@NonNull MainActivity mainActivity) {
            // Version markers are compared as strings. An empty favourites set only records the
            // marker.
            SharedPreferences prefs = mainActivity.getSharedPreferences(PreferenceStore.getDefaultPreferencesName(mainActivity), Context.MODE_PRIVATE);

            String storedVersion = prefs.getString(PREFS_FAVOURITES_VERSION, null);
            if (storedVersion != null && storedVersion.compareTo("2025.03.01") >= 0)
                return;

            Set<String> favouritesSet = prefs.getStringSet(PREFS_FAVOURITES_SET, new HashSet<>());
            if (favouritesSet.isEmpty()) {
                prefs.edit().putString(PREFS_FAVOURITES_VERSION, "2025.03.01").apply();
                return;
            }

            // Maps every candidate older id to its question. These are the UUID of the text alone
            // plus one UUID for each option list produced by chaining FavouriteMapper over the
            // options.
            Map<String, Question> existingQuestions = new HashMap<>();

            HashSet<QuestionCatalog> catalogs = loadAll(mainActivity);
            for (QuestionCatalog catalog : catalogs)
                for (Question question: catalog.getQuestions()) {
                    Set<String> newUUIDs = new HashSet<>();
                    String qText = question.getQuestion();
                    newUUIDs.add(UUID.nameUUIDFromBytes(qText.getBytes()).toString());

                    List<String> optionList = Arrays.asList(question.getOptions());
                    Stream<List<String>> combinations;
                    if (optionList.isEmpty())
                        combinations = Stream.empty();
                    else {
                        combinations = Stream.of(Collections.emptyList());
                        for (String option : optionList)
                            combinations = combinations.flatMap(new FavouriteMapper(option, 1));
                    }

                    combinations.forEach(optionsArray -> {
                        StringBuilder identity = new StringBuilder();
                        identity.append(qText);
                        for (String option : optionsArray)
                            identity.append('\n').append(option);
                        newUUIDs.add(UUID.nameUUIDFromBytes(identity.toString().getBytes()).toString());
                    });

                    for (String uuid : newUUIDs)
                        existingQuestions.put(uuid, question);
                }

            // Each stored favourite id is passed through FavouriteMapper with the candidate map,
            // and the collected results replace the stored set.
            Set updatedSet = (Set) favouritesSet.stream()
                    .map(new FavouriteMapper(existingQuestions, 0))
                    .collect(Collectors.toSet());

            // The rewritten set is queued before the version marker, so the marker is recorded
            // only after the new set.
            prefs.edit().putStringSet(PREFS_FAVOURITES_SET, updatedSet).apply();
            prefs.edit().putString(PREFS_FAVOURITES_VERSION, "2025.03.01").apply();
        }
    }
}
