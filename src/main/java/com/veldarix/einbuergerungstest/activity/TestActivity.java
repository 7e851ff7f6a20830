/*
 * Runs one citizenship-test session: it takes a quiz mode from the launching intent, saves an
 * in-progress attempt record, shows one question at a time, scores each submitted selection and
 * writes the attempt's final state when the test ends or is left. The answer buttons and their
 * markers are rebuilt for every question, index-aligned with the question's options, and shared
 * fields such as the current question and the zero-based question number carry state between the
 * display, scoring and advancing steps. Answer listeners are bound on resume and whenever a new
 * question is shown, and removed on pause and after scoring. Untimed, non-practice tests with a
 * resume key persist the reached question number and per-round points in shared preferences so a
 * later launch can offer to continue.
 */
package com.veldarix.einbuergerungstest.activity;

import factory.InterstitialAdHolder;

import app.ui.BaseLanguageActivity;
import app.ui.TestClickListener;
import app.ui.TestCountDownTimer;
import app.ui.TestRunnable;

import dao.TestAttemptStore;

import stats.QuestionState;
import stats.TestAttempt;

import ads.helper.AdsHelper;

import crashreport.CrashlyticsCore;
import crashreport.CrashlyticsTask;

import prefs.PreferenceStore;

import util.Helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.room.RoomDatabase;

import com.veldarix.einbuergerungstest.R;
import com.veldarix.einbuergerungstest.application.BaseApplication;
import com.veldarix.einbuergerungstest.model.QuestionCatalog;
import com.veldarix.einbuergerungstest.model.QuizMode;
import com.veldarix.einbuergerungstest.model.room.AppDatabase_Impl;
import com.veldarix.einbuergerungstest.model.room.entity.Result;

import dialogs.DialogBuilder;

import listeners.DialogButtonListener;

import adsdk.BannerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import components.ComponentRegistry;
import appbar.SupportBar;
import crash.CrashlyticsComponent;
import fullscreen.FullScreenAd;

/**
 * Most fields are public so that listener and runnable helpers constructed with this activity can
 * read and change them.
 */
public class TestActivity extends BaseLanguageActivity {

    /**
     * Null until onCreateOptionsMenu runs, which is why updateFavouriteIcon checks it before use.
     */
    public Menu mMenu;
    public TextView mContinue;
    public TextView mExplanation;
    public TextView mResult;
    public NestedScrollView mScrollView;
    /**
     * Null only when the intent carries no mode, in which case onCreate finishes before any other
     * method can depend on it.
     */
    public QuizMode mQuizMode;
    /**
     * Created only when the product is purchased and the timer is enabled; onDestroy cancels it.
     */
    public CountDownTimer mCountDownTimer;
    /**
     * Looked up only on the timed path, so it stays null in untimed tests.
     */
    public TextView mTimer;
    public FrameLayout mAdContainer;

    /**
     * Created at the end of onCreate; showInterstitialAd reads its loaded ad or asks it to reload.
     */
    public InterstitialAdHolder mInterstitialAd;
    public BannerView mBannerAd;

    /**
     * Stays null when onCreate returns early, so the favourite, listener, menu and cancel paths
     * check it first.
     */
    public QuestionCatalog.Question mCurrentQuestion;
    // The buttons used for every answer option
    public final ArrayList<Button> mAnswerOptionButtons = new ArrayList<>();
    // List of markers for the correct answer
    public final ArrayList<ImageView> mAnswerOptionMarkers = new ArrayList<>();
    public TextView mQuestionText;

    public Button mSubmitButton;
    public ImageView mQuestionImage;
    public LinearLayout mAnswersContainer;
    public TextView mProgress;
    /**
     * Zero-based index of the question on screen; the progress label shows it plus one, and it is
     * the value stored under the resume key.
     */
    public int mQuestionNumber = 0;
    // Indicates a running in-progress test
    public TestAttempt mTestAttempt;
    /**
     * Unique key for this kind of test, to be used when persisting scores for this test.
     * If this variable is null or empty, the current test cannot be resumed later.
     */
    public String mResumeKey;

    @Override
    public final void onBackPressed() {
        // Back presses only open the quit confirmation; the activity is not closed here.
        showExitDialog();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Helper.setupActivity(this);
        setContentView(R.layout.activity_test);

        Toolbar toolbar = findViewById(R.id.tb_test);
        setSupportActionBar(toolbar);
        SupportBar actionBar = getSupportActionBar();
        if (actionBar!=null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.hideTitle();
            actionBar.hideCustomView();
        }

        // Layout components
        mContinue = findViewById(R.id.tvContinue);
        mExplanation = findViewById(R.id.tvExplanation);
        mResult = findViewById(R.id.tvResult);
        mScrollView = findViewById(R.id.sv_root);
        mSubmitButton = findViewById(R.id.btnSubmit);
        mQuestionImage = findViewById(R.id.ivQuestion);
        mAnswersContainer = findViewById(R.id.llAnswersContainer);
        mAdContainer = findViewById(R.id.ad_container);
        mQuestionText = findViewById(R.id.tvQuestion);
        mProgress = findViewById(R.id.tvTestProgress);

        // Initially hide invisible elements
        mExplanation.setVisibility(View.GONE);
        mContinue.setVisibility(View.GONE);
        mResult.setVisibility(View.INVISIBLE);
        mSubmitButton.setVisibility(View.GONE);

        // Fetch and load
        mQuizMode = (QuizMode) getIntent().getSerializableExtra("extraQuizMode");
        if (mQuizMode==null) {
            // Reporting the missing mode needs the crash component; when it is absent this throws
            // instead of reaching the toast below.
            CrashlyticsComponent crashlytics = (CrashlyticsComponent) ComponentRegistry.getInstance().get(CrashlyticsComponent.class);
            if (crashlytics == null) {
                throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
            NullPointerException exception = new NullPointerException("Value is null: No Quiz Mode passed in the intent!");
            Map<String, String> customKeys = Collections.emptyMap();
            CrashlyticsCore core = crashlytics.core;
            // The exception is handed as a task, with an empty custom-key map, to the crash
            // reporter's common worker rather than thrown.
            core.workers.common.submit(new CrashlyticsTask(core, exception, customKeys, 0));
            Toast.makeText(this, getString(R.string.test_error_no_quiz_mode_passed), Toast.LENGTH_LONG).show();
            // Returning after finish stops the rest of onCreate from dereferencing the null mode.
            finish();
            return;
        }

        // Returning here happens before the attempt is created and before any question is taken,
        // so later saveTestResult and listener calls find null fields and do nothing.
        if (mQuizMode.getQuestionCount()<=0 || !mQuizMode.hasNextQuestion()) {
            showMessageDialog(R.string.error_title_quiz_not_available, getString(R.string.error_quiz_not_available), R.string.close, null);
            return;
        }

        // The attempt gets a random id, the IN_PROGRESS result, the current time as its start and
        // 0 as its end until saveTestResult fills the end in.
        mTestAttempt = new TestAttempt(UUID.randomUUID().toString(), Result.IN_PROGRESS,
                Calendar.getInstance().getTimeInMillis(), 0L);
        mTestAttempt.save();

        // The first question is shown with mQuestionNumber still 0, so a resumed test starts from
        // the first question unless a dialog action changes it.
        mCurrentQuestion = mQuizMode.nextQuestion();
        displayQuestion();
        // Must be read before clearSavedProgress and shouldSkipProgressSave below, since both
        // depend on it.
        mResumeKey = getIntent().getStringExtra("extraResumeKey");

        // Timed tests are never resumed, so any progress stored under this key is dropped rather
        // than offered.
        if (isTimerEnabled()) {
            clearSavedProgress();
        }
        else {
            // A skipped save or a missing key reads as 0, which shows no prompt; a stored 5 means
            // an earlier run had advanced to question index 5 and triggers the continue/new-test
            // choice.
            int savedQuestionNumber = shouldSkipProgressSave() ? 0 : getSharedPreferences(PreferenceStore.getDefaultPreferencesName(this), MODE_PRIVATE).getInt(mResumeKey, 0);
            if (savedQuestionNumber>0) {
                DialogBuilder dlg = new DialogBuilder(this);
                dlg.setMessage(R.string.alert_result_reached_continue);
                dlg.setPositiveButton(R.string.continue_);
                // Both choices go to the activity's click listener with different action codes;
                // the negative one is wrapped in DialogButtonListener together with the dialog.
                dlg.setPositiveListener(new TestClickListener(this, 4));
                dlg.setNegativeButton(R.string.new_test);
                TestClickListener newTestListener = new TestClickListener(this, 5);
                DialogButtonListener buttonListener = new DialogButtonListener(dlg, 1, newTestListener);
                dlg.negativeButton.setOnClickListener(buttonListener);

                dlg.show();
            }
        }

        // The timer is only available in the purchased version
        if(AdsHelper.isProductPurchased()) {
            // Purchase alone is not enough: the user preference and a positive time limit must
            // also allow the timer.
            if (isTimerEnabled()) {
                mTimer = findViewById(R.id.tvTimer);
                mTimer.setVisibility(View.VISIBLE);
                // Set up timer, if not set yet
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }

                // The countdown gets one extra second, so a 60000 ms limit starts a 61000 ms
                // timer.
                long duration = mQuizMode.getTimerMillis() + 1000;
                mCountDownTimer = new TestCountDownTimer(this, duration).start();
            }
        }

        // Run after the first question is displayed, so a multiple-choice first question gets its
        // submit button shown.
        resetControls();

        // Create and load the banner
        mBannerAd = AdsHelper.createBanner(this, mAdContainer, null, null);

        // Prepare the interstitial ad
        mInterstitialAd = new InterstitialAdHolder(this);
    }

    /**
     * Removes both the stored question index and its "_scoring" companion key; without a resume
     * key there is nothing to remove. apply writes in the background.
     */
    public final void clearSavedProgress()
    {
        if (TextUtils.isEmpty(mResumeKey)) {
            return;
        }
        SharedPreferences preferences = getSharedPreferences(PreferenceStore.getDefaultPreferencesName(this), MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(mResumeKey);
        editor.remove(mResumeKey + "_scoring");
        editor.apply();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Stored before inflating so the icon refresh below, and later refreshes from
        // displayQuestion, can reach the bookmark item.
        mMenu = menu;
        getMenuInflater().inflate(R.menu.menu_quiz, menu);
        updateFavouriteIcon();
        return true;
    }

    /**
     * Reflects whether the current question's UUID is in the stored favourites set; it silently
     * waits until both the menu and a question exist, since either can come first.
     */
    public final void updateFavouriteIcon() {
        if (mMenu !=null && mCurrentQuestion != null) {
            Set<String> favourites = getSharedPreferences(PreferenceStore.getDefaultPreferencesName(this), MODE_PRIVATE)
                    .getStringSet("prefs_favourites_set", Collections.emptySet());
            boolean isFavourite = favourites.contains(mCurrentQuestion.getUuid());
            mMenu.findItem(R.id.action_bookmark).setIcon(isFavourite
                    ? R.drawable.ic_menu_bookmark_filled
                    : R.drawable.ic_menu_bookmark_outline);
        }
    }

    @Override
    public final void onDestroy()
    {
        // Ad and timer are released before super.onDestroy so the timer cannot tick against a
        // destroyed activity.
        if (mBannerAd !=null) {
            mBannerAd.destroy();
        }
        if (mCountDownTimer != null)
        {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Listeners are removed while paused and rebound in onResume, so taps during the pause are
        // ignored.
        clearAnswerListeners();
        if (mBannerAd != null) {
            mBannerAd.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        bindAnswerListeners();

        if (mBannerAd !=null) {
            mBannerAd.resume();
            // Posting defers the runnable until the container's queued layout work has run.
            mAdContainer.post(new TestRunnable(this, 0));
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar's up arrow gets the same quit confirmation as the back button.
        showExitDialog();
        return true;
    }

    /**
     * One shared listener instance serves all buttons of a question; single-choice and
     * multiple-choice questions use different action codes, and only multiple-choice questions
     * wire the submit button.
     */
    public final void bindAnswerListeners()
    {
        // With no question, every button is detached so no answer can be recorded.
        if (mCurrentQuestion == null) {
            for (Button button : mAnswerOptionButtons) {
                button.setOnClickListener(null);
            }
            return;
        }

        if(!mCurrentQuestion.isMultiple()){
            View.OnClickListener simpleAnswer = new TestClickListener(this, 6);
            for(Button button : mAnswerOptionButtons) {
                button.setOnClickListener(simpleAnswer);
            }
        } else {
            View.OnClickListener multipleChoiceAnswer = new TestClickListener(this, 7);
            for(Button button : mAnswerOptionButtons){
                button.setOnClickListener(multipleChoiceAnswer);
            }
            mSubmitButton.setOnClickListener(new TestClickListener(this, 8));
        }
    }

    /**
     * Only answer buttons are detached; the submit button keeps its listener.
     */
    public final void clearAnswerListeners()
    {
        for(Button button : mAnswerOptionButtons){
            button.setOnClickListener(null);
        }
    }

    /**
     * A test's progress is only persisted if it can be resumed: it needs a resume key, no timer and no practice mode.
     */
    public final boolean shouldSkipProgressSave() {
        // Expects mQuizMode to be non-null. Example: a practice-mode test with a resume key and no
        // timer is still skipped.
        return TextUtils.isEmpty(mResumeKey) || isTimerEnabled() || mQuizMode.isPracticeMode();
    }

    /**
     * On the last question it finishes the test instead of advancing. With startAnew the counter
     * advances and is saved, but the screen is not redrawn.
     */
    public final void goToNextQuestion(boolean startAnew)
    {
        if(!mQuizMode.hasNextQuestion()){
            // Clear the saved progress, if any exists.
            clearSavedProgress();

            // Check what result we have for our questions
            Pair<Result, String> resultPair = mQuizMode.getResult(this);
            // The result is written before the dialog appears, so the attempt is finalized even if
            // the dialog is never answered.
            saveTestResult(resultPair.first);

            // Show a dialog to the user
            DialogBuilder dialog = new DialogBuilder(this);
            TextView messageView = dialog.messageView;
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(resultPair.second);
            // Success gets a positive OK button, while any other result gets a negative OK with a
            // different action code and negative styling.
            if(resultPair.first == Result.SUCCESS) {
                dialog.setTitle(R.string.alert_result_reached_title);
                dialog.setPositiveButton(R.string.ok);
                dialog.setPositiveListener(new TestClickListener(this, 2));
            } else {
                dialog.setTitle(R.string.alert_result_failed_title);
                dialog.setNegativeButton(R.string.ok);
                TestClickListener click = new TestClickListener(this, 3);
                DialogButtonListener buttonListener = new DialogButtonListener(dialog, 1, click);
                Button negativeButton = dialog.negativeButton;
                negativeButton.setOnClickListener(buttonListener);
                // The negative background is applied only while the dialog's context reference
                // still returns a context.
                Context context = dialog.contextReference.get();
                if (context != null) {
                    negativeButton.setBackground(context.getDrawable(R.drawable.rounded_negative_button));
                }
            }
            dialog.show();

            return;
        }

        // Incremented before taking the next question so the counter matches it; after passing
        // question 0, the value 1 is stored.
        mQuestionNumber++;
        mCurrentQuestion = mQuizMode.nextQuestion();

        // Save the progress
        if (!shouldSkipProgressSave()) {
            getSharedPreferences(PreferenceStore.getDefaultPreferencesName(this), MODE_PRIVATE).edit().putInt(mResumeKey, mQuestionNumber).apply();
        }

        // startAnew returns before any view is touched.
        if (startAnew) {
            return;
        }

        displayQuestion();

        // Hides the previous verdict. displayQuestion has just created new buttons with no
        // listeners, so binding must come after it.
        mResult.setVisibility(View.INVISIBLE);
        bindAnswerListeners();
        resetControls();

        // Scrolling is posted so it runs after the rebuilt views are laid out.
        mScrollView.post(new TestRunnable(this, 1));
    }

    // Hides the result controls of the previous question
    public final void resetControls() {
        // Dropping the Continue listener stops a stale Continue control from advancing a second
        // time. The submit button is only shown here, never hidden.
        mContinue.setVisibility(View.GONE);
        mContinue.setOnClickListener(null);
        if (mCurrentQuestion != null && mCurrentQuestion.isMultiple()) {
            mSubmitButton.setVisibility(View.VISIBLE);
        }
        mExplanation.setVisibility(View.GONE);
    }

    // Sets up the current question and its answer options before displaying it
    public final void displayQuestion() {

        mQuestionText.setText(mCurrentQuestion.getQuestion());
        // With mQuestionNumber 0 and 30 questions, 1 and 30 are passed to the progress format
        // string.
        mProgress.setText(getString(R.string.quiz_progress_string, mQuestionNumber +1, mQuizMode.getQuestionCount()));

        mCurrentQuestion.showImage(this, mQuestionImage);

        // All three are cleared together so the lists stay aligned with the rows added to the
        // container.
        mAnswerOptionButtons.clear();
        mAnswerOptionMarkers.clear();
        mAnswersContainer.removeAllViews();

        // Display the answer options, each with a marker in front of it
        float scale = getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding. At density 2.0, 48 * 2 + 0.5 = 96.5 gives 96 px,
        // and the margin below gives 8 * 2 + 0.5 = 16.5, so 16 px.
        int markerDimension = (int) (48 * scale + 0.5f);
        // One params instance is shared by every marker, so all markers get the same size and top
        // margin.
        LinearLayout.LayoutParams markerParams = new LinearLayout.LayoutParams(markerDimension, markerDimension);
        int marginDimension = (int) (8 * scale + 0.5f);
        markerParams.setMargins(0, marginDimension, 0, 0);
        LayoutInflater inflater = getLayoutInflater();
        for(int i=0; i<mCurrentQuestion.getOptions().length; i++) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);

            // This locale-formatted 1-based label is replaced by the option text in the loop
            // below.
            String optionNumber = String.format(Locale.getDefault(), "%d", i+1);
            // Inflated with the row as parent but not attached, so the XML layout params apply. It
            // is added after the marker, placing the marker before the button.
            Button button = (Button) inflater.inflate(R.layout.answer_button, row, false);
            button.setText(optionNumber);
            mAnswerOptionButtons.add(button);

            ImageView marker = new ImageView(this);
            marker.setId(View.generateViewId());
            // Hidden until an answer has been submitted
            marker.setVisibility(View.GONE);

            marker.setLayoutParams(markerParams);

            mAnswerOptionMarkers.add(marker);

            row.addView(marker);
            row.addView(button);
            mAnswersContainer.addView(row);
        }

        // Set the proper text on each answer button
        int ndx = 0;
        // ndx walks the options in button order, keeping button i paired with option i.
        for(Button button : mAnswerOptionButtons)
        {
            button.setText(mCurrentQuestion.getOption(ndx++));
            // Every button starts on the neutral rounded background before any scoring colours are
            // applied.
            button.setBackgroundResource(R.drawable.rounded_button);
        }
        for(ImageView marker : mAnswerOptionMarkers)
        {
            // Markers are kept hidden until scoring, where only multiple-choice questions reveal
            // them.
            marker.setVisibility(View.GONE);
        }

        updateFavouriteIcon();

        // If it's a multiple choices question, make sure the Submit button is visible. Disable it for now.
        if (mCurrentQuestion.isMultiple()) {
            mSubmitButton.setVisibility(View.VISIBLE);
            // The submit button starts disabled; nothing in this method enables it.
            mSubmitButton.setEnabled(false);
        }
    }

    /**
     * Checks the option set by user in User Settings and the time limit of the quiz, and returns whether the timer should be enabled or not
     * @return true if the timer should be enabled for this test, otherwise false
     */
    public final boolean isTimerEnabled()
    {
        // The preference defaults to on, so with no stored setting a mode with a positive time
        // limit is timed; a limit of 0 always disables the timer.
        return PreferenceStore.getDefaultPreferences(this).getBoolean("is_timer_on", true)
                && mQuizMode.getTimerMillis() > 0;
    }

    /**
     * A stored deadline throttles interstitials. The default Long.MIN_VALUE lets the first call
     * through, and every call that passes the check pushes the deadline three minutes ahead, even
     * when no ad was ready to show.
     */
    public final void showInterstitialAd() {
        if (AdsHelper.shouldSkipAds()) {
            return;
        }

        SharedPreferences prefs = getSharedPreferences(PreferenceStore.getDefaultPreferencesName(this), MODE_PRIVATE);
        final long currentTime = System.currentTimeMillis();
        long interstitialAdDeadline = prefs.getLong("NextInterstitialAdShowTime", Long.MIN_VALUE);
        final long interstitialThrottle = TimeUnit.MINUTES.toMillis(3);
        if (currentTime < interstitialAdDeadline) {
            Log.d("TestActivity", "showInterstitialAd: Not showing interstitial ad, as one was shown too recently");
            return;
        }
        FullScreenAd interstitialAd = (FullScreenAd) mInterstitialAd.loadedAd;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            mInterstitialAd.reload();
        }
        // Example: a call at 1,000,000 ms stores 1,180,000, so calls before then return early.
        interstitialAdDeadline = currentTime + interstitialThrottle;
        prefs.edit().putLong("NextInterstitialAdShowTime", interstitialAdDeadline).apply();
    }

    /**
     * Shows the "Continue" control after an answer has been submitted and locks the answer buttons.
     */
    public final void showFinishedState()
    {
        // Continue is wired with its own action code each time an answer is shown.
        mContinue.setTextColor(getResources().getColor(R.color.accent));
        mContinue.setOnClickListener(new TestClickListener(this, 1));
        mContinue.setVisibility(View.VISIBLE);

        // On the last question the label becomes OK; otherwise it keeps its current text.
        if (!mQuizMode.hasNextQuestion()) {
            mContinue.setText(getString(R.string.ok));
        }

        // Make buttons uneditable and undeselectable
        if (mCurrentQuestion.isMultiple()) {
            mSubmitButton.setVisibility(View.GONE);
        }

        // These disabled buttons are never re-enabled; displayQuestion replaces them for the next
        // question.
        for (Button answerButton : mAnswerOptionButtons) {
            answerButton.setEnabled(false);
        }
    }

    /**
     * Called after the user answers a question in the test.
     * Evaluates the selected answers, marks the answer buttons and records the result.
     *
     * @param selectedButtons
     *            The answer buttons chosen by the user
     */
    public final void showResults(Set<Button> selectedButtons)
    {
        // translate buttons into set of ints
        HashSet<Integer> selectedAnswers = new HashSet<>();
        for (int i = 0; i<mAnswerOptionButtons.size(); i++) {
            if (selectedButtons.contains(mAnswerOptionButtons.get(i))) {
                selectedAnswers.add(i);
            }
        }
        // Only an exact 1.0 counts as correct, any positive score as partial, and 0 or less as
        // wrong.
        double score = mCurrentQuestion.scoreAnswers(selectedAnswers);

        mResult.setVisibility(View.VISIBLE);
        if(score==1.0) {
            mResult.setTextColor(getResources().getColor(R.color.lightGreen));
            mResult.setText(getString(R.string.result_correct));
        }
        else if(score>0.0) {
            mResult.setTextColor(getResources().getColor(R.color.lightGreen));
            mResult.setText(R.string.answer_partially_correct);
        }
        else {
            mResult.setTextColor(getResources().getColor(R.color.red));
            mResult.setText(getString(R.string.answer_not_correct));
        }
        // Mark answers as correct or false
        for (int i = 0; i < mAnswerOptionButtons.size(); i++) {
            Button button = mAnswerOptionButtons.get(i);
            boolean isCorrect = mCurrentQuestion.isCorrectAnswer(i);
            boolean isSelected = selectedButtons.contains(button);
            // Single-choice always shades the correct option and marks a wrong pick.
            // Multiple-choice colours only the selected buttons; correct options that were not
            // picked are revealed by the checkbox markers below.
            if (!mCurrentQuestion.isMultiple()) { // only 1 possible answer
                // The correct answer is always marked; a wrong selection is marked as incorrect.
                if (isCorrect) {
                    button.setBackgroundResource(R.drawable.rounded_correct_button_shaded);
                }
                else if (isSelected) {
                    button.setBackgroundResource(R.drawable.rounded_incorrect_button);
                }
            }
            else { // case of multiple answers, some of them correct
                // answers not selected by user retain their color regardless of being correct or not
                if (isSelected && isCorrect) {
                    button.setBackgroundResource(R.drawable.rounded_correct_button_shaded);
                }
                else if (isSelected) { // selected but not correct
                    button.setBackgroundResource(R.drawable.rounded_incorrect_button);
                }
            }
        }

        if (mTestAttempt != null) {
            // The attempt id is attached only when statistics tracking is on (the default), and
            // only a full score records SUCCESS, so a score of 0.5 is saved as FAILURE.
            QuestionState questionState = new QuestionState(getIntent().getBooleanExtra("extraTrackTestStatistics", true)
                    ? mTestAttempt.id : null, mCurrentQuestion.getUuid(), score==1.0 ? Result.SUCCESS : Result.FAILURE);
            questionState.save();
        }

        // Show the explanation, if any exists. Otherwise, we'll make sure it's hidden.
        String explanation = mCurrentQuestion.getInfo();
        if(explanation != null && !explanation.isEmpty()) {
            mExplanation.setVisibility(View.VISIBLE);
            mExplanation.setText(getString(R.string.explanation, explanation));
        }
        else {
            mExplanation.setVisibility(View.GONE);
        }

        // Posted so it runs after the verdict and explanation views have been laid out.
        mScrollView.post(new TestRunnable(this, 2));

        // Buttons are disabled and their listeners removed, so a second tap cannot score the
        // question again.
        showFinishedState();

        clearAnswerListeners();

        if (mCurrentQuestion.isMultiple()) {
            // Each marker shows a checked box for a correct option and an unchecked box otherwise.
            int answerCount = mAnswerOptionMarkers.size();
            for (int i = 0; i < answerCount; i++) {
                ImageView answerMarker = mAnswerOptionMarkers.get(i);
                answerMarker.setBackgroundResource(mCurrentQuestion.isCorrectAnswer(i) ? R.drawable.ic_checked_checkbox : R.drawable.ic_unchecked_checkbox);
                answerMarker.setVisibility(View.VISIBLE);
            }
        }

        // The quiz mode records the answer after the screen is marked, so the round points read
        // below already include it.
        mQuizMode.answerCurrent(selectedAnswers);

        // Persist the updated points for this round, if applicable
        if (!shouldSkipProgressSave()) {
            SharedPreferences preferences = getSharedPreferences(PreferenceStore.getDefaultPreferencesName(this), MODE_PRIVATE);
            ArrayList<Double> rawPoints = new ArrayList<>();
            // Points are joined in round order with ";", so rounds at 3.0 and 1.5 are stored as
            // "3.0;1.5".
            for (QuizMode.QuizRound round : mQuizMode.mRounds) {
                rawPoints.add(round.mPointsReached);
            }

            String resumeScoreKey = mResumeKey + "_scoring";
            String serializedScores = TextUtils.join(";", rawPoints);
            preferences.edit().putString(resumeScoreKey, serializedScores).apply();
        }
    }

    /**
     * Shows a one-button dialog and then saves the given result. A null result on an existing
     * attempt takes saveTestResult's delete branch.
     */
    public final void showMessageDialog(@StringRes int title, String message, @StringRes int positiveButton, @Nullable Result result)
    {
        DialogBuilder dialog = new DialogBuilder(this);
        dialog.setTitle(title);
        TextView messageView = dialog.messageView;
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
        dialog.setPositiveButton(positiveButton);
        dialog.setPositiveListener(new TestClickListener(this, 9));
        dialog.show();
        saveTestResult(result);
    }

    public final void showExitDialog()
    {
        // Unpurchased users always get the ads-version text. Purchased users get the timer text
        // first, then the practice text, then the plain one.
        int alertMessageId;
        if (!AdsHelper.isProductPurchased()) {
            alertMessageId = R.string.alert_quitting_test_ads_version;
        }
        else {
            if (isTimerEnabled()) {
                alertMessageId = R.string.alert_quitting_test_training_mode;
            }
            else if (mQuizMode.isPracticeMode()) {
                alertMessageId = R.string.alert_quitting_test_practice_mode;
            }
            else {
                alertMessageId = R.string.alert_quitting_test;
            }
        }

        DialogBuilder dialog = new DialogBuilder(this);
        dialog.setTitle(R.string.title_stop_quiz);
        dialog.setMessage(alertMessageId);
        dialog.setPositiveButton(R.string.return_);
        dialog.setNegativeButton(R.string.quit);
        // Only the quit button is wired to an action code here.
        TestClickListener exitListener = new TestClickListener(this, 0);
        DialogButtonListener buttonListener = new DialogButtonListener(dialog, 1, exitListener);
        dialog.negativeButton.setOnClickListener(buttonListener);
        dialog.show();
    }

    /**
     * A CANCELLED result also records the current question as cancelled. A non-null result is kept
     * only when statistics tracking is on; otherwise, and for a null result, the attempt is
     * deleted.
     */
    public final void saveTestResult(@Nullable Result result) {
        if (mTestAttempt == null) {
            return;
        }

        if (result == Result.CANCELLED && mCurrentQuestion != null) {
            QuestionState questionState = new QuestionState(getIntent().getBooleanExtra("extraTrackTestStatistics", true)
                    ? mTestAttempt.id : null, mCurrentQuestion.getUuid(), Result.CANCELLED);
            questionState.save();
        }

        if (getIntent().getBooleanExtra("extraTrackTestStatistics", true) && result != null) {
            mTestAttempt.result = result;
            // Finalize time attempt marker (other than creation time marker now stored in DB)
            mTestAttempt.ended = Calendar.getInstance().getTimeInMillis();
            mTestAttempt.save();
        }
        else {
            // delete this attempt
            TestAttempt[] attempts = new TestAttempt[1];
            attempts[0] = mTestAttempt;
            TestAttemptStore store = BaseApplication.database.getTestAttemptStore();
            try {
                // The delete runs in a Room transaction. setTransactionSuccessful is reached only
                // if deleteAll does not throw, and endTransaction always runs, so a failed delete
                // is rolled back and only logged.
                RoomDatabase db = (AppDatabase_Impl) store.dataSource;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    store.deleter.deleteAll(attempts);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } catch (Exception e) {
                Log.w("TestAttempt", "delete: Failed to delete a test attempt", e);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.action_bookmark) { // set / unset as favorite
            // With no question the bookmark is ignored and the item goes to the default handling.
            if (mCurrentQuestion==null) {
                return super.onOptionsItemSelected(item);
            }
            Set<String> favourites = getSharedPreferences(PreferenceStore.getDefaultPreferencesName(this), MODE_PRIVATE)
                    .getStringSet("prefs_favourites_set", Collections.emptySet());
            boolean isFavourite = favourites.contains(mCurrentQuestion.getUuid());
            boolean shouldBeFavourite = !isFavourite;
            // Setting the favourite persists it, and the icon is updated directly on the item
            // instead of rereading preferences.
            mCurrentQuestion.setFavourite(this, shouldBeFavourite);
            item.setIcon(shouldBeFavourite ? R.drawable.ic_menu_bookmark_filled : R.drawable.ic_menu_bookmark_outline);
        }
        else if(item.getItemId() == R.id.action_copy) { // copy to clipboard
            Locale currentLocale = Locale.getDefault();
            final String TAG = "TestActivity";
            if (mCurrentQuestion==null) {
                Log.e(TAG, "copyTextToClipboard: mCurrentQuestion is null");
            } else {
                // Builds the question line followed by numbered options, such as "1: first
                // option".
                StringBuilder sb = new StringBuilder(String.format(currentLocale, "%1$s\n", mCurrentQuestion.getQuestion()));
                String [] options = mCurrentQuestion.getOptions();
                int optionIndex = 0;
                for (String option : options) {
                    sb.append(String.format(currentLocale, "%1$d: %2$s\n", ++optionIndex, option));
                }
                final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // If the clipboard service is unavailable, nothing is copied and no toast is
                // shown.
                if (clipboard != null) {
                    final ClipData clip = ClipData.newPlainText(getString(R.string.translator_copy_report_clipboard), sb.toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(this, R.string.copied_text, Toast.LENGTH_LONG).show();
                }
            }
        }
        // Both handled items still fall through to super, whose return value is passed back.
        return super.onOptionsItemSelected(item);
    }
}
