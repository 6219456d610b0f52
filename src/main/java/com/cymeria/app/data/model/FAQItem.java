package com.cymeria.app.data.model;

/**
 * One entry of the FAQ asset: the string resource names of a question and its answer.
 */
public class FAQItem {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
