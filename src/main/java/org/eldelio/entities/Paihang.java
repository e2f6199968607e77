/*
 * Holds one ranking row of rank, user_id, name, score and vip, each a string with a getter and
 * setter.
 */
package org.eldelio.entities;

public class Paihang {
    /**
     * rank and score are text, so a string sort puts "10" before "9"; parse them to get numeric
     * order.
     */
    private String rank;
    private String user_id;
    private String name;
    private String score;
    private String vip;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
