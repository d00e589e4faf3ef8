/*
 * Runs a multiple-choice quiz over one question file named in the launching intent, in practice or
 * test mode. onCreate asks for the mode in a bottom dialog, then reads and parses the file on a
 * background thread and posts back through the shared Handler to draw the first question.
 * Questions are shown in the order held in list, with questionIndex as the position in that order;
 * Next and Previous move the index and setQuestion redraws. After the last question the score is
 * counted from each question's isCorrect flag, stored, and sent to the results screen. The answer
 * adapter is made lazily, so the mode may be picked before or after the questions load.
 */
package com.telrilix.easyenglish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilix.adapters.AnswerListAdapter;
import com.telrilix.interfaces.AnswerListener;
import com.telrilix.objects.Question;
import com.telrilix.utils.Common;
import com.telrilix.utils.Constants;
import com.telrilix.utils.DBHelper;
import com.common.inapp_purchase.utils.Logger;
import com.github.javiersantos.bottomdialogs.BottomDialog;

import java.util.ArrayList;
import java.util.List;

public class PracticeChoice extends AppCompatActivity implements View.OnClickListener, AnswerListener {

    private static final String TAG = "PracticeChoice";
    /**
     * Base text size from resources; the question views use it as is and the three buttons use two
     * points less.
     */
    int fontSize = 0;
    private Button btnNext, btnPrevious, btnShowAnswer;
    private TextView mainQuestion;
    private TextView subQuestion;
    /**
     * Maps display position to an index in allQuestions, with one entry per question; written by
     * the loader thread and read on the main thread.
     */
    private List<Integer> list = null;
    private DBHelper dbHelper;
    private TextView tvPracPercentage;
    private RelativeLayout relPracClose;
    private TextView tvPracClose;
    private String selected_folder = null;
    private Context context;
    private Question curQue = null;
    /**
     * Position in list, not an index into allQuestions; setQuestion turns it into a question
     * through list.
     */
    private int questionIndex = 0;
    private ArrayList<Question> allQuestions = null;
    private ProgressBar pgrNumQues;
    /**
     * Created in onCreate on the main thread, so posted runnables run there; the loader thread
     * uses it for all view work.
     */
    private Handler handler;
    private String scoreKey;
    private RecyclerView answerListView;
    private AnswerListAdapter answerListAdapter;
    /**
     * Starts false and is set only by the mode dialog through updatePracticeMode.
     */
    private Boolean testMode = false;
    /**
     * Keeps repeated toolbar taps from stacking several exit dialogs.
     */
    private boolean isExitAlertShowing = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Fonts are applied again each time the activity comes back to the front; updateFonts
        // posts, so the work runs after this callback returns.
        updateFonts();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is
        // present.
        getMenuInflater().inflate(R.menu.no_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case R.id.action_download: {
                Common.getInstance().showFullScreenAd(this, true);
                return true;
            }
            case R.id.action_settings: {
                Intent nextPage = new Intent(this, SettingsPage.class);
                // The settings page is told to hide its font size option and show the vibration
                // option.
                nextPage.putExtra("shouldHideFontSize", true);
                nextPage.putExtra("vibHide", false);
                startActivity(nextPage);
                return true;
            }
            case android.R.id.home: {
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.practice_choice);

        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread here.
        handler = new Handler();
        context = this;

        fontSize = getResources().getInteger(R.integer.main_list_title_font_size);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Show the Up button in the action bar.
        toolbar.setNavigationIcon(Common.getBackDrawable());
        // The Up arrow asks for confirmation instead of finishing directly, unlike onBackPressed
        // below.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isExitAlertShowing)
                    showExitAlert();
            }
        });


        Common.changeStatusBarColor(this, AppInit.tealColor60);

        // The folder name extra is required; without it the activity shows an error and finishes,
        // though the banner call at the end of onCreate still runs.
        selected_folder = getIntent().getStringExtra(getString(R.string.param_folder_name));

        if (selected_folder == null) {
            Common.showToast(this, "Unexpected error", Toast.LENGTH_SHORT);
            finish();
        } else {

            // The dialog is shown before the views below are looked up, but its buttons cannot be
            // tapped until onCreate returns, so updatePracticeMode always finds them set.
            askForPracticeOrTest();

            btnNext = findViewById(R.id.next_btn);
            btnPrevious = findViewById(R.id.prev_btn);
            btnShowAnswer = findViewById(R.id.show_answer);
            mainQuestion = findViewById(R.id.main_que);
            subQuestion = findViewById(R.id.sub_que);
            tvPracPercentage = findViewById(R.id.practice_history);
            tvPracClose = findViewById(R.id.practice_history_close);
            relPracClose = findViewById(R.id.rel_prac_per);
            pgrNumQues = findViewById(R.id.progressNumQue);
            answerListView = findViewById(R.id.answerListView);


            btnNext.setOnClickListener(this);
            btnPrevious.setOnClickListener(this);
            btnShowAnswer.setOnClickListener(this);
            tvPracClose.setOnClickListener(this);

            btnNext.setTextColor(Color.WHITE);
            btnPrevious.setTextColor(Color.WHITE);
            btnShowAnswer.setTextColor(Color.WHITE);

            answerListView.setHasFixedSize(true);
            answerListView.setLayoutManager(new LinearLayoutManager(this));


            // By default we hide all three.
            btnNext.setVisibility(View.GONE);
            btnPrevious.setVisibility(View.GONE);
            btnShowAnswer.setVisibility(View.GONE);

            // File reading, parsing and database setup run off the main thread; scoreKey,
            // dbHelper, allQuestions and list are written here and only read later by runnables
            // posted to the main thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    scoreKey = Common.removeExtension(context, selected_folder);
                    dbHelper = new DBHelper(context);
                    dbHelper.getScoresListForSubject(scoreKey);
                    String questionString = Common.readFile(context, selected_folder);
                    allQuestions = Common.getInstance().getQuestions(questionString);

                    // An empty question set ends the activity instead of showing a blank quiz;
                    // setQuestion repeats this check on the main thread. A toast needs the main
                    // thread.
                    if (allQuestions == null || allQuestions.size() == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Common.showToast(context, "Unexpected error", Toast.LENGTH_SHORT);
                                finish();
                            }
                        });
                        return;
                    }
                    // Built from the question count, so each value in list is used as an index
                    // into allQuestions.
                    list = Common.generateRand(allQuestions.size());

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Common.getInstance().setPageTitle(context, scoreKey.toUpperCase());
                            Common.setFontForActionBarTitle(PracticeChoice.this, false, handler);
                            pgrNumQues.getProgressDrawable().setColorFilter(ContextCompat
                                    .getColor(context, R.color.button_pressed_color), PorterDuff.Mode.SRC_IN);
                            updateFonts();
                            // setQuestion is reached only after list and allQuestions are set,
                            // which is its precondition.
                            setQuestion();
                            // The last saved score for this subject is shown as a whole number,
                            // e.g. a stored "66.67" shows as 66/100; a value of 0 or above 100
                            // hides the banner, and a value that cannot be parsed leaves it as
                            // laid out.
                            try {
                                String storedPercentage = Common.getFromPref(context, scoreKey);
                                double percentNumber = Double.parseDouble(storedPercentage);
                                if (percentNumber == 0 || percentNumber > 100) {
                                    relPracClose.setVisibility(View.GONE);
                                } else {
                                    tvPracPercentage.setText(getString(R.string.score_message) + ((int) percentNumber) + "/100");
                                }
                            } catch (Exception ignore) {
                            }
                        }
                    });
                }
            });

            thread.start();
        }


        Common.addBanner(this, findViewById(R.id.rel_adView),
                !Constants.HIDE_BANNER_AD, !Constants.PREFER_APPBRAIN_BANNER_AD, handler);

    }

    /**
     * Posts to the main thread so it can be called from any point; buttons get fontSize minus two,
     * e.g. 18 becomes 16, and the adapter redraws its rows so answer text picks up the same font.
     */
    private void updateFonts() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Common.setUserFont(context, mainQuestion, fontSize);
                Common.setUserFont(context, subQuestion, fontSize);
                Common.setUserFont(context, btnPrevious, fontSize - 2);
                Common.setUserFont(context, btnNext, fontSize - 2);
                Common.setUserFont(context, btnShowAnswer, fontSize - 2);
                if (answerListAdapter != null) {
                    answerListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Progress is (questionIndex + 1) / count * 100 in float math, e.g. index 2 of 8 gives 3 / 8 *
     * 100 = 37.5, which setQuestion truncates to 37; the catch returns 0 when allQuestions is not
     * loaded.
     */
    private float getPbPercentage() {
        float per = 0;
        float val = questionIndex + 1;
        try {
            per = val / allQuestions.size() * 100;
        } catch (Exception ignore) {
            per = 0;
        }
        return per;
    }

    private void setQuestion() {

        if (allQuestions == null || allQuestions.size() == 0) {
            finish();
            return;
        }

        // Previous on the first question drives the index to -1; it is put back to 0 and nothing
        // is redrawn, so the first question stays on screen.
        if (questionIndex < 0) {
            questionIndex = 0;
            return;
        }


        // Two-step lookup: the display position picks an entry in list, and that entry picks the
        // question.
        curQue = allQuestions.get(list.get(questionIndex));

        mainQuestion.setText(curQue.getMain());
        // Add one to the original question as it's zero based. 0 = 1 so on.
        subQuestion.setText((questionIndex + 1) + ". " + curQue.getSubquestion());

        setAnswers(curQue.getOptionStringValues());
        // The bar reaches 100 only on the last question, since the index is shifted by one.
        Common.setProgressAnimate(pgrNumQues, (int) getPbPercentage(), handler);
    }


    /**
     * True once the index is on the last position, e.g. with 5 questions index 4 gives !(4 < 4),
     * which is true.
     */
    private boolean isAllQuestionsCompleted() {
        return !(questionIndex < allQuestions.size() - 1);
    }


    /**
     * The strings only decide whether anything is drawn; the adapter itself is given curQue.
     */
    private void setAnswers(ArrayList<String> answers) {

        if (answers == null || answers.size() == 0) return;

        // The adapter is made once, with the mode chosen so far, and then reloaded for each
        // question, so its test mode setting carries over between questions.
        if (answerListAdapter == null) {
            // The activity is passed as the AnswerListener, so selections come back to
            // onSelectAnswer.
            answerListAdapter = new AnswerListAdapter(this, curQue, this);
            answerListAdapter.isTestMode(testMode);
            answerListView.setAdapter(answerListAdapter);
        } else {
            answerListAdapter.reloadList(curQue);
        }

    }


    /**
     * The checks are separate ifs, not else-ifs; each compares against one view and at most one
     * matches a click.
     */
    @Override
    public void onClick(View v) {

        if (v == tvPracClose) {
            relPracClose.setVisibility(View.GONE);
        }


        if (v == btnNext) {
            // Next needs an answer picked first. A mode can be chosen before the questions have
            // loaded, and until then there is no adapter and nothing to pick.
            if (answerListAdapter == null || answerListAdapter.selectedNothing()) {
                Common.showToast(context, "Please select an option", Toast.LENGTH_SHORT);
                return;
            }

            // On the last question Next ends the quiz instead of moving on; finish follows the
            // move to the results page.
            if (isAllQuestionsCompleted()) {
                // Go to next page.
                doPracticeEndCalculations();
                finish();
                return;
            } else {
                questionIndex++;
            }

            setQuestion();
        }

        // Show Answer and Previous do nothing until the adapter exists, that is until the first
        // question has been drawn.
        if (v == btnShowAnswer && answerListAdapter != null) {
            answerListAdapter.showAnswer();
        }


        if (v == btnPrevious && answerListAdapter != null) {
            --questionIndex;
            setQuestion();
        }
    }

    /**
     * Counts over every loaded question, so a question never marked correct counts as wrong; e.g.
     * 7 correct of 10 gives 70.0 percent.
     */
    private void doPracticeEndCalculations() {
        int correct = 0, wrong = 0;

        for (Question q : allQuestions) {
            if (q.isCorrect) {
                correct++;
            } else {
                wrong++;
            }
        }

        float percentage = ((float) correct / allQuestions.size()) * 100;
        Logger.logInfo("Practice", " SAVING : " + percentage + ", " + scoreKey);
        // The score is stored only when the loader has made dbHelper and the percentage is at most
        // 100; the saved preference is what onCreate shows next time.
        if (dbHelper != null && 100 >= percentage) {
            dbHelper.insertScore(scoreKey, correct, 0, allQuestions.size());
            Common.saveToPreferences(this, scoreKey, String.valueOf(percentage));
        }

        // Skipped is always zero, so send zero.
        Bundle practiceResultsBundle = new Bundle();
        practiceResultsBundle.putInt(getString(R.string.param_correct), correct);
        practiceResultsBundle.putInt(getString(R.string.param_wrong), wrong);
        practiceResultsBundle.putInt(getString(R.string.param_skipped), 0);
        practiceResultsBundle.putInt(getString(R.string.param_percentage), (int) percentage);
        // The full question list goes along so the results page can show a per-question summary.
        practiceResultsBundle.putParcelableArrayList(getString(R.string.practice_summary_object), allQuestions);

        Common.getInstance()
                .goToNextPage(this, practiceResultsBundle, TestCompleteActivity.class, btnNext);
    }

    /**
     * Back leaves at once, without the confirmation the Up arrow shows.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Nothing happens on selection here; Next only asks the adapter whether something was picked.
     */
    @Override
    public void onSelectAnswer(boolean isRightAnswer) {
    }


    /**
     * The positive button is "No" and keeps the user in the quiz; the negative button is "Yes" and
     * finishes. The message names the mode as "Test" or "Practice".
     */
    void showExitAlert() {
        isExitAlertShowing = true;

        String exitMessage = String.format(getString(R.string.exit_prac_msg), testMode ? "Test" : "Practice");

        new BottomDialog.Builder(this)
                .setContent(exitMessage)
                .setCancelable(false)
                .setPositiveText(android.R.string.no)
                .setPositiveBackgroundColorResource(R.color.colorPrimary)
                .setPositiveBackgroundColor(ContextCompat.getColor(this, R.color.material_green))
                .setPositiveTextColorResource(android.R.color.white)
                .onPositive(new BottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(BottomDialog dialog) {
                        Common.hideToast(context);
                        dialog.dismiss();
                        isExitAlertShowing = false;
                    }
                })
                .setNegativeText(android.R.string.yes)
                .setIcon(R.drawable.icon)
                .setNegativeTextColorResource(R.color.red)
                .onNegative(new BottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(BottomDialog dialog) {
                        Common.hideToast(context);
                        dialog.dismiss();
                        finish();
                        isExitAlertShowing = false;
                    }
                })
                .show();
    }


    /**
     * Not cancelable, so the user must pick a mode; until then Next, Previous and Show Answer stay
     * hidden and the quiz cannot be moved. Practice maps to the positive button and test mode to
     * the negative one.
     */
    void askForPracticeOrTest() {
        String exitMessage = context.getString(R.string.practice_or_test_confirm);
        Spanned textToShow = Common.getHTMLBody(exitMessage);

        new BottomDialog.Builder(this)
                .setContent(textToShow)
                .setPositiveText(R.string.practice)
                .setCancelable(false)
                .setPositiveBackgroundColorResource(R.color.colorPrimary)
                .setPositiveBackgroundColor(ContextCompat.getColor(this, R.color.material_green))
                .setPositiveTextColorResource(android.R.color.white)
                .onPositive(new BottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(BottomDialog dialog) {
                        dialog.dismiss();
                        updatePracticeMode(false);
                    }
                })
                .setNegativeText(R.string.test)
                .setIcon(R.drawable.icon)
                .setNegativeTextColorResource(R.color.red)
                .onNegative(new BottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(BottomDialog dialog) {
                        dialog.dismiss();
                        updatePracticeMode(true);
                    }
                })
                .show();
    }

    /**
     * Test mode hides Show Answer and Previous, so a test only moves forward; Next is shown in
     * both modes.
     */
    private void updatePracticeMode(boolean isTestMode) {
        this.testMode = isTestMode;
        btnShowAnswer.setVisibility(isTestMode ? View.GONE : View.VISIBLE);
        btnPrevious.setVisibility(!isTestMode ? View.VISIBLE : View.GONE);
        btnNext.setVisibility(View.VISIBLE);
        // If this runs before the first question is drawn, the adapter does not exist yet and
        // gets the mode when setAnswers makes it.
        if (answerListAdapter != null) {
            answerListAdapter.isTestMode(isTestMode);
        }
    }
}
