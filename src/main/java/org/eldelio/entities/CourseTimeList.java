/*
 * Value holder for one course session: an id, a display name, a state int and a time string, set
 * together by the four-argument constructor. Fields are public with no setters, and the
 * no-argument form leaves the strings empty and the ints zero.
 */
package org.eldelio.entities;

public class CourseTimeList {
    public int course_id;
    public String CourseTimeName="";
    public int course_states;
    public String course_time="";
    public CourseTimeList(){

    }
    public CourseTimeList(int course_id, String CourseTimeName,int course_states,String course_time){
        this.course_id=course_id;
        this.CourseTimeName=CourseTimeName;
        this.course_states=course_states;
        this.course_time=course_time;
    }

    public int getCourse_id() {
        return course_id;
    }

    public String getCourseTimeName() {
        return CourseTimeName;
    }

    public int getCourse_states() {
        return course_states;
    }

    public String getCourse_time() {
        return course_time;
    }
}
