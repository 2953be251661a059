/*
 * Declares an empty public class with no fields or methods.
 */
package com.pellatro.common.anim;


public class ActivityAnimHelper {

}
