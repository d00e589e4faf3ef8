/*
 * Shows one random multiple-choice question from a random asset file in the HomeObject's
 * directory, and moves to another random question two seconds after a right answer. initQuestions
 * lists and parses the file on a background thread, then setQuestion posts to the main-thread
 * handler to fill the views and the answer adapter. The adapter reports choices back through
 * onSelectAnswer. setHomeObject has to be called before questions load, because initQuestions
 * reads homeObject.
 */
package com.telrilix.easyenglish;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilix.adapters.AnswerListAdapter;
import com.telrilix.interfaces.AnswerListener;
import com.telrilix.objects.HomeObject;
import com.telrilix.objects.Question;
import com.telrilix.utils.Common;
import com.telrilix.utils.Constants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class QuickPracticeFragment extends Fragment implements AnswerListener {
    private Question question;
    private ArrayList<Question> allQuestions = null;
    private HomeObject homeObject;
    private TextView mainQue;
    private TextView subQue;
    private RecyclerView answerListView;
    private AnswerListAdapter answerListAdapter;
    private View rootView;
    private Handler handler;

    /**
     * Each time the page becomes visible, the HomePage search bar is hidden and a new file and
     * question are loaded; before its view exists, onCreateView loads them.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() instanceof HomePage) {
                ((HomePage) getActivity()).showSearchBar(false);
            }
            if (getView() != null) initQuestions();
        }
    }

    public void setHomeObject(HomeObject object) {
        this.homeObject = object;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.quick_practice_choice, container, false);
        // setQuestion posts through this handler, so it exists before initQuestions is called
        // below.
        handler = new Handler();
        mainQue = rootView.findViewById(R.id.main_que);
        subQue = rootView.findViewById(R.id.sub_que);
        answerListView = rootView.findViewById(R.id.answerListView);
        answerListView.setHasFixedSize(true);
        answerListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initQuestions();
        updateFonts();
        Common.addBanner(getActivity(), (RelativeLayout) rootView.findViewById(R.id.rel_adView), !Constants.HIDE_BANNER_AD, !Constants.PREFER_APPBRAIN_BANNER_AD, handler);
        return rootView;
    }


    private void initQuestions() {
        // Asset listing and file parsing run off the main thread; view changes go back through the
        // handler in setQuestion. The activity is taken here, as the page may be left meanwhile.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            public void run() {
                try {
                    String location = homeObject.getDirectory();
                    String[] files = activity.getAssets().list(location);
                    // Picks one file in the directory at random; the directory needs at least one
                    // file, since nextInt takes a positive bound.
                    int rand = new Random().nextInt((files.length));
                    allQuestions = Common.getInstance().getQuestions(Common.readFile(activity,
                           location+File.separator+files[rand]));
                    // An empty or failed parse returns early and leaves the question already on
                    // screen.
                    if (allQuestions == null || allQuestions.isEmpty()) {
                        return;
                    }
                    setQuestion();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    void setQuestion() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Drawn with replacement, so the same question can come up twice in a row.
                int rand = new Random().nextInt(allQuestions.size());
                question = allQuestions.get(rand);
                mainQue.setText(question.getMain());
                subQue.setText("Q. " + question.getSubquestion());
                // The strings are only checked for null or empty; the adapter gets the whole
                // question, created on the first call and reloaded on later ones.
                setAnswers(question.getOptionStringValues());
            }
        });
    }


    private void setAnswers(ArrayList<String> answers) {
        if (answers == null || answers.isEmpty()) return;
        if (answerListAdapter == null) {
            answerListAdapter = new AnswerListAdapter(getActivity(), question, this);
            answerListView.setAdapter(answerListAdapter);
        } else {
            answerListAdapter.reloadList(question);
        }

    }


    private void updateFonts() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Question text uses a fixed size of 22 instead of a size resource.
                Common.setUserFont(getActivity(), mainQue, 22);
                Common.setUserFont(getActivity(), subQue, 22);
            }
        });
    }

    @Override
    public void onSelectAnswer(boolean isRight) {
        if (isRight) {
            // A wrong choice leaves the question in place; a right one swaps in a new random
            // question after 2000 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setQuestion();
                }
            }, 2000);
        }
    }
}
