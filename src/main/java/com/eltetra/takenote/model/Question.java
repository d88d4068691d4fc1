package com.eltetra.takenote.model;

/**
 * One row of the questions table: a user name, question text, category, wrong and correct answer
 * counts, and an answer flag.
 */
public class Question {

    String _name;
    String _ques_text;
    String _ques_category;
    int _wrong_cnt;
    int _correct_cnt;
    boolean _answer_flag;

    //Constructor 1
    public Question() {
        _name = "";
        _ques_text = "";
        _ques_category = "";
        _wrong_cnt = 0;
        _correct_cnt = 0;
        _answer_flag = false;
    }

    //Constructor 2
    public Question(String name, String ques_text, String ques_category, int wrong_cnt, int correct_cnt, boolean answer_flag){
        this._name = name;
        this._ques_text = ques_text;
        this._ques_category = ques_category;
        this._wrong_cnt = wrong_cnt;
        this._correct_cnt = correct_cnt;
        this._answer_flag = answer_flag;
    }

    //Getter and Setter method for _name
    public String getName(){
        return this._name;
    }

    public void setName(String name) {
        this._name = name;
    }

    //Getter and Setter method for _ques_text
    public String getQuesText(){
        return this._ques_text;
    }

    public void setQuesText(String ques_text) {
        this._ques_text = ques_text;
    }

    //Getter and Setter method for _ques_category
    public String getQuesCategory(){
        return this._ques_category;
    }

    public void setQuesCategory(String ques_category) {
        this._ques_category = ques_category;
    }

    //Getter and Setter method for wrong count
    public int getWrongCnt(){
        return this._wrong_cnt;
    }

    public void setWrongCnt(int wrong_cnt) {
        this._wrong_cnt = wrong_cnt;
    }

    //Getter and Setter method for correct count
    public int getCorrectCnt(){
        return this._correct_cnt;
    }

    public void setCorrectCnt(int correct_cnt) {
        this._correct_cnt = correct_cnt;
    }

    //Getter and Setter method for _answer_flag
    public boolean getBooleanVal(){
        return this._answer_flag;
    }

    public void setBooleanVal(boolean answer_flag) {
        this._answer_flag = answer_flag;
    }

}
