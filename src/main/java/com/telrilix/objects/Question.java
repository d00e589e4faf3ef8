/*
 * Holds one quiz question: the main text, a sub-question, the option texts, the index and text of
 * the right answer and of the user's pick, flags for skipped and correct, and an explanation.
 * Objects are built with the public constructor and changed through public fields or setters.
 * Parceling carries nine of the fields as strings and ints, in a fixed order shared by
 * writeToParcel and the private Parcel constructor.
 */
package com.telrilix.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Question implements Parcelable {

    public String Subquestion = null;
    /**
     * Both option indexes default to -1, but each constructor overwrites them.
     */
    public int answerOption = -1;
    public int userAnswerOption = -1;
    public String realAnswerText = null;
    public String userAnswerText = null;
    public String[] options = null;
    public ArrayList<String> optionStringValues = null;
    private String main = null;
    /**
     * skipped and isCorrect are boxed, so they can be null; after a parcel round trip a null comes
     * back as false.
     */
    public Boolean skipped;
    public Boolean isCorrect;
    public String explanation;

    /**
     * Reads must follow writeToParcel exactly: main, Subquestion, userAnswerOption, answerOption,
     * skipped, isCorrect, userAnswerText, realAnswerText, explanation.
     */
    private Question(Parcel in) {
        this.main = in.readString();
        this.Subquestion = in.readString();
        this.userAnswerOption = in.readInt();
        this.answerOption = in.readInt();
        // Booleans travel as text. String.valueOf(null) gives "null", which parseBoolean turns
        // into false, while "true" and "false" come back unchanged.
        this.skipped = Boolean.parseBoolean(in.readString());
        this.isCorrect = Boolean.parseBoolean(in.readString());
        this.userAnswerText = in.readString();
        this.realAnswerText = in.readString();
        this.explanation = in.readString();
    }

    /**
     * Parameter order differs from field order: main comes after optionStringValues, and
     * userAnswerOption after skipped, so callers must match positions carefully. The arrays and
     * list are stored as given, not copied.
     */
    public Question(String Subquestion, int answerOption, String[] options,
                    ArrayList<String> optionStringValues, String main, Boolean isCorrect, Boolean skipped,
                    int userAnswerOption, String userAnswerText, String realAnswerText,
                    String explanation) {
        this.Subquestion = Subquestion;
        this.answerOption = answerOption;
        this.userAnswerOption = userAnswerOption;
        this.options = options;
        this.optionStringValues = optionStringValues;
        this.main = main;
        this.isCorrect = isCorrect;
        this.skipped = skipped;
        this.userAnswerText = userAnswerText;
        this.realAnswerText = realAnswerText;
        this.explanation = explanation;
    }


    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getRealAnswerText() {
        return realAnswerText;
    }

    public void setRealAnswerText(String realAnswerText) {
        this.realAnswerText = realAnswerText;
    }

    public String getUserAnswerText() {
        return userAnswerText;
    }

    public void setUserAnswerText(String userAnswerText) {
        this.userAnswerText = userAnswerText;
    }

    public int getUserAnswerOption() {
        return userAnswerOption;
    }

    public void setUserAnswerOption(int userAnswerOption) {
        this.userAnswerOption = userAnswerOption;
    }

    public Boolean getSkipped() {
        return skipped;
    }

    public void setSkipped(Boolean skipped) {
        this.skipped = skipped;
    }

    public Boolean getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(Boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public String getSubquestion() {
        return Subquestion;
    }

    public void setSubquestion(String Subquestion) {
        this.Subquestion = Subquestion;
    }

    public int getAnswerOption() {
        return answerOption;
    }

    public void setAnswerOption(int answerOption) {
        this.answerOption = answerOption;
    }

    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    public ArrayList<String> getOptionStringValues() {
        return optionStringValues;
    }

    public void setOptionStringValues(ArrayList<String> optionStringValues) {
        this.optionStringValues = optionStringValues;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write the data to the parcel
        parcel.writeString(main);
        parcel.writeString(Subquestion);
        parcel.writeInt(userAnswerOption);
        parcel.writeInt(answerOption);
        // String.valueOf accepts a null Boolean and writes the text "null" instead of failing.
        parcel.writeString(String.valueOf(skipped));
        parcel.writeString(String.valueOf(isCorrect));
        parcel.writeString(userAnswerText);
        parcel.writeString(realAnswerText);
        parcel.writeString(explanation);

    }

    /**
     * Android uses CREATOR to rebuild Question instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {

        @Override
        public Question createFromParcel(Parcel source) {
            // Read the data from the parcel
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
