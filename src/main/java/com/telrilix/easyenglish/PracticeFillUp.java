/*
 * Runs a fill-in-the-blank quiz over the questions read from the folder named in the launching
 * intent, showing them in a shuffled order. onCreate loads the questions and an index order, shows
 * the first one, and in practice mode adds a text watcher that marks the typed text right or wrong
 * as it changes. Each next or previous click grades the current entry through checkAnswer, which
 * updates the counters (replacing the question's earlier grade) and writes the Question back into
 * allQuestions. It then moves questionIndex and redraws through setQuestion. After the last
 * question, showTestEnd computes the percentage, stores it under scoreKey and opens
 * TestCompleteActivity with every question.
 */
package com.telrilix.easyenglish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.telrilix.objects.Question;
import com.telrilix.utils.Common;
import com.telrilix.utils.Constants;
import com.telrilix.utils.DBHelper;
import com.common.inapp_purchase.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class PracticeFillUp extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "PracticeFillUp";
    private Context context;
    private ProgressBar pbNumQue;//Questions progress bar
    /**
     * Shuffled order of positions into allQuestions, built from its size by Common.generateRand;
     * the screen walks this list, not allQuestions directly.
     */
    private List<Integer> list = null;
    private String selected_folder = null;
    private Question curQue = null;
    /**
     * Position in list, not in allQuestions; it also counts the questions already passed, which
     * drives the progress bar.
     */
    private int questionIndex = 0;
    /**
     * Text that typed answers are compared with, ignoring case and surrounding spaces.
     */
    private String curAnswer = null;
    private ArrayList<Question> allQuestions = null;
    private Button prevBtn;
    private Button nextBtn;
    private EditText edtAnswer;
    private Button showAnsBtn;
    private TextView mainQuestion;
    private TextView subQuestion;
    DBHelper dbHelper;
    /**
     * Graded totals; each question counts in exactly one of these three, by its last checkAnswer
     * grade, and showTestEnd reports them.
     */
    private int skipped;
    private int wrong;
    private int correct;
    /**
     * Folder name after Common.removeExtension; used both as the preference key for the last
     * percentage and as the subject key for DBHelper scores.
     */
    private String scoreKey;
    private TextView tvPracPercentage;
    private TextView tvPracClose;
    private RelativeLayout relPracClose;
    /**
     * Read from the intent with default false; when true there is no live feedback and the
     * previous and show-answer buttons stay hidden.
     */
    private Boolean testMode;
    /**
     * Main-thread handler shared by the font, progress, banner and text-watcher posts.
     */
    private Handler handler;


    @Override
    protected void onResume() {
        super.onResume();
        updateFonts();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.practice_fill_up);
        handler = new Handler();
        context = this;
        int bgColor = ContextCompat.getColor(this, R.color.action_bar_color2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(bgColor);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(Common.getBackDrawable());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Common.setFontForActionBarTitle(context, false, handler);
        Common.changeStatusBarColor(context, bgColor);

        // The intent must carry extras, since b is used without a null check.
        Bundle b = getIntent().getExtras();
        selected_folder = b.getString(getString(R.string.param_folder_name));
        testMode = b.getBoolean(this.getString(R.string.param_test_mode), false);

        scoreKey = Common.removeExtension(context, selected_folder);

        mainQuestion = findViewById(R.id.tvMainQuestion);
        subQuestion = findViewById(R.id.tvSubQuestion);
        edtAnswer = findViewById(R.id.edtAnswer);
        pbNumQue = findViewById(R.id.progressNumQue);
        pbNumQue.getProgressDrawable().setColorFilter(bgColor, PorterDuff.Mode.SRC_IN);

        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);

        prevBtn = findViewById(R.id.prev_btn);
        prevBtn.setOnClickListener(this);

        nextBtn.setTextColor(Color.WHITE);
        prevBtn.setTextColor(Color.WHITE);
        showAnsBtn = findViewById(R.id.show_answer);
        showAnsBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        prevBtn.setOnClickListener(this);
        // Questions must be loaded before generateRand, which needs their count, and both must
        // exist before setQuestion reads list and allQuestions.
        allQuestions = Common.getInstance().getFillUpQuestions(Common.readFile(context, selected_folder));
        list = Common.generateRand(allQuestions.size());
        setQuestion();
        dbHelper = new DBHelper(context);

        // Live right-or-wrong marking is attached only in practice mode; test mode grades only
        // when the user moves on.
        if (!testMode) {
            Logger.logInfo("Pract", "IN PRACTICE MODE");
            edtAnswer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(final Editable s) {
                    // Posted so the check runs after the text-change callback returns, working on
                    // the final content of the field.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Blank input leaves any earlier mark in place; setQuestion clears the
                            // mark when a new question is shown.
                            if (s.toString().trim().length() > 0) {
                                if (curAnswer.equalsIgnoreCase(s.toString().trim())) {
                                    //Correct Answer
                                    Drawable dr = ContextCompat.getDrawable(context, R.drawable.correct);
                                    // setError with an icon draws it at the drawable's bounds, so
                                    // the size is fixed here at 50 by 50.
                                    dr.setBounds(0, 0, 50, 50); // set the image size
                                    edtAnswer.setError(Common.getHTMLBody("<font color='green'>Correct Answer</font>"), dr);
                                } else {
                                    //wrong Answer
                                    Drawable dr = ContextCompat.getDrawable(context, R.drawable.wrong);
                                    dr.setBounds(0, 0, 50, 50); // set the image size
                                    edtAnswer.setError(Common.getHTMLBody("<font color='red'>Wrong Answer</font>"), dr);
                                }
                            }
                        }
                    });
                }
            });
        }
        tvPracPercentage = findViewById(R.id.practice_history);
        tvPracClose = findViewById(R.id.practice_history_close);
        relPracClose = findViewById(R.id.rel_prac_per);
        tvPracClose.setOnClickListener(this);


        // Reads the last saved percentage: zero hides the history panel; a stored "75.0" shows
        // score_message followed by "75/100". A missing or non-numeric value throws, the exception
        // is ignored, and the panel stays visible with its layout text.
        try {
            double score = Double.parseDouble(Common.getFromPref(context, scoreKey));
            if (score == 0.0) {
                relPracClose.setVisibility(View.GONE);
            } else {
                tvPracPercentage.setText(getString(R.string.score_message) + ((int) score) + "/100");
            }
        } catch (Exception e) {
        }
        // The returned list is not kept.
        dbHelper.getScoresListForSubject(scoreKey);
        Common.addBanner(context, (RelativeLayout) findViewById(R.id.rel_adView), !Constants.HIDE_BANNER_AD, !Constants.PREFER_APPBRAIN_BANNER_AD, handler);
    }

    /**
     * Posted so the fonts are applied on the main thread after the views are laid out; every view
     * gets the same size resource.
     */
    private void updateFonts() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Common.setUserFont(context, mainQuestion, context.getResources().getInteger(R.integer.main_list_title_font_size));
                Common.setUserFont(context, subQuestion, context.getResources().getInteger(R.integer.main_list_title_font_size));
                Common.setUserFont(context, edtAnswer, context.getResources().getInteger(R.integer.main_list_title_font_size));
                Common.setUserFont(context, prevBtn, context.getResources().getInteger(R.integer.main_list_title_font_size));
                Common.setUserFont(context, nextBtn, context.getResources().getInteger(R.integer.main_list_title_font_size));
                Common.setUserFont(context, showAnsBtn, context.getResources().getInteger(R.integer.main_list_title_font_size));
            }
        });
    }

    /**
     * Share of questions passed, as 0 to 100: with questionIndex 3 of 12 questions, 3 / 12 * 100
     * gives 25. A null allQuestions throws inside the try and returns 0.
     */
    private float getPbPercentage() {
        float diff = 0.0f;
        float percentage = 0.0f;
        float count = questionIndex;
        float total = 0;
        try {
            total = allQuestions.size();
        } catch (Exception e) {
            return percentage;
        }
        diff = count / total;
        percentage = diff * 100;
        return percentage;
    }

    /**
     * Writes each question's user and real answers to the debug log.
     */
    void printObject() {
        for (int i = 0; i < allQuestions.size(); i++) {
            Question q = allQuestions.get(i);
            Log.d("OBJ", "OBJECT : " + i + " UserOp : " + q.getUserAnswerOption() + ", Ans : " + q.getAnswerOption() + " User : " + q.getUserAnswerText() + ", real : " + q.getRealAnswerText());
        }
    }

    /**
     * Percentage from correct answers over all questions: 7 correct of 10 gives 70.0. The score
     * goes to the database and preferences only when dbHelper exists and the value is at most 100;
     * the summary bundle is sent either way.
     */
    private void showTestEnd() {
        float per = ((float) correct / allQuestions.size()) * 100;
        Logger.logInfo("Practice", " SAVING : " + per + ", " + scoreKey);
        if (dbHelper != null && 100.0f >= per) {
            dbHelper.insertScore(scoreKey, correct, skipped, allQuestions.size());
            Common.saveToPreferences(context, scoreKey, String.valueOf(per));
        }
        Bundle b = new Bundle();
        b.putInt(getString(R.string.param_correct), correct);
        b.putInt(getString(R.string.param_wrong), wrong);
        b.putInt(getString(R.string.param_skipped), skipped);
        b.putInt(getString(R.string.param_percentage), (int) per);
        // Passes the graded Question objects, so the summary can list each user answer next to the
        // real one.
        b.putParcelableArrayList(getString(R.string.practice_summary_object), allQuestions);
        Common.getInstance().goToNextPage(context, b, TestCompleteActivity.class, nextBtn);
        // Finishing here means Back from the summary does not return to a completed quiz.
        finish();
    }


    private void setQuestion() {
        Common.animateView(context, subQuestion);
        // Clearing the text and its error first keeps the previous question's entry and mark from
        // carrying over.
        edtAnswer.setText("");
        edtAnswer.setError(null);
        // list maps the step number to the question's place in allQuestions.
        curQue = allQuestions.get(list.get(questionIndex));
        curAnswer = String.valueOf(curQue.getAnswerOption());
        mainQuestion.setText(curQue.getMain().trim());
        // Numbered by step, so it reads 1. for the first question shown whatever its place in
        // allQuestions.
        subQuestion.setText((questionIndex + 1) + ". " + curQue.getSubquestion().trim());
        String userAnswerText = curQue.getUserAnswerText();
        enableOrDisableButtons();
         /*Already answered so put the same answer in here*/
        if (userAnswerText != null && userAnswerText.trim().length() > 0) {
            // Revisiting a question restores its earlier answer; in practice mode this setText
            // also fires the watcher, which marks it again.
            edtAnswer.setText(userAnswerText);
        }

        // Progress counts questions before this one, so the first question shows 0.
        int pbNumQueStatus = (int) getPbPercentage();
        Common.setProgressAnimate(pbNumQue, pbNumQueStatus, handler);
    }

    /**
     * Previous is shown only after the first question; next is only ever made visible here, and a
     * click on the last question ends the test instead of moving on.
     */
    private void enableOrDisableButtons() {
        if (questionIndex > 0) {
            prevBtn.setVisibility(View.VISIBLE);
        } else {
            prevBtn.setVisibility(View.GONE);
        }

        if (questionIndex < (allQuestions.size() - 1)) {
            nextBtn.setVisibility(View.VISIBLE);
        }

        // Test mode overrides the rules above, so the user can neither go back nor reveal an
        // answer.
        if (testMode) {
            prevBtn.setVisibility(View.GONE);
            showAnsBtn.setVisibility(View.GONE);
        }

    }

    private void checkAnswer() {
        // Guards against an index past the end.
        if (questionIndex <= allQuestions.size() - 1) {
            Logger.logInfo("Prac", "Checking answer");
            // Place of curQue in allQuestions; the remove and add at this place below write curQue
            // back without changing the order.
            int pos = list.get(questionIndex);
            String userAnswerText = edtAnswer.getText().toString().trim();
            // A question graded before (its real answer is set then) loses its earlier mark first.
            if (curQue.getRealAnswerText().length() > 0) {
                if (curQue.getSkipped()) skipped--; else if (curQue.getIsCorrect()) correct--; else wrong--;
            }

            // Empty input is stored as skipped with a blank user answer, so the summary can show
            // it apart from wrong ones.
            if (userAnswerText.length() == 0) {
                //User skipped this question so add this into skipped list.
                skipped++;
                curQue.setIsCorrect(false);
                curQue.setSkipped(true);
                curQue.setUserAnswerText("");
                curQue.setRealAnswerText(curAnswer);
                allQuestions.remove(pos);
                allQuestions.add(pos, curQue);
            } else if (curAnswer.equalsIgnoreCase(userAnswerText)) {
                //User answer correct here
                correct++;
                userAnswerText = edtAnswer.getText().toString().trim();
                curQue.setIsCorrect(true);
                curQue.setSkipped(false);
                curQue.setUserAnswerText(userAnswerText);
                curQue.setRealAnswerText(curAnswer);
                allQuestions.remove(pos);
                allQuestions.add(pos, curQue);
            } else if (!curAnswer.equalsIgnoreCase(userAnswerText)) {
                //User answer wrong here
                wrong++;
                userAnswerText = edtAnswer.getText().toString().trim();
                curQue.setIsCorrect(false);
                curQue.setSkipped(false);
                curQue.setUserAnswerText(userAnswerText);
                curQue.setRealAnswerText(curAnswer);
                allQuestions.remove(pos);
                allQuestions.add(pos, curQue);
            }

        }
    }


    @Override
    public void onClick(View v) {
        // One listener serves the close label and all three buttons, told apart by view identity.
        if (v == tvPracClose) {
            relPracClose.setVisibility(View.GONE);
        } else if (v == nextBtn) {
            // Next requires typed text, so checkAnswer's skipped branch is reached only through
            // the previous button.
            if (edtAnswer.getText().toString().trim().length() > 0) {
                checkAnswer();
                questionIndex++;
                // Moves to the next question while one remains; passing the last one ends the
                // test.
                if (questionIndex <= allQuestions.size() - 1) {
                    setQuestion();
                } else {
                    showTestEnd();
                }
            } else {
                Common.showSnackBarMessage(context, "Please type an answer.");
            }
        } else if (v == showAnsBtn) {
            // Answers are revealed only in practice mode; filling the field this way also fires
            // the watcher.
            if (!testMode) {
                edtAnswer.setText("");
                edtAnswer.append(curAnswer);
            }
        } else if (v == prevBtn) {
            // Grades the current entry before stepping back; previous is hidden on the first
            // question, so the index is not taken below zero through this button.
            checkAnswer();
            questionIndex--;
            setQuestion();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Fills the options menu from the no_menu resource.
        getMenuInflater().inflate(R.menu.no_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_settings:
                // Opens SettingsPage with two boolean extras that it reads.
                Intent intent = new Intent(context, SettingsPage.class);
                intent.putExtra("shouldHideFontSize", true);
                intent.putExtra("vibHide", true);
                startActivity(intent);
                return true;
            case R.id.action_download: {
                // The download item only shows a full-screen ad.
                Common.getInstance().showFullScreenAd(context, true);
                return true;
            }
            case R.id.action_share: {
                // Shares the app through Common.sendMail, using the app name and share text.
                Common.sendMail(context, Constants.SHARE, getString(R.string.app_name), Common.getAppShareString(context));
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

}
