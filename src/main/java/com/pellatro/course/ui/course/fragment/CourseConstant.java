/*
 * Holds integer codes for course types and a getter that logs the type it receives and returns one
 * fixed address.
 */
package com.pellatro.course.ui.course.fragment;

import android.util.Log;

public class CourseConstant {

    public static final int COURSE_YANSI = 4;//雅思
    public static final int COURSE_SMART = 2;//智课
    public static final int COURSE_TOFEL = 3;//托福

    public static final int COURSE_GMAT = 1;


    public static String getLoadUrl(int type){
        Log.d("图片type", "getLoadUrl: "+type);
        return "https://www.learning-portal.example";
    }



}
