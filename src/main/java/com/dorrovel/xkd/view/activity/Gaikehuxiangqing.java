/*
 * Declares an activity that adds nothing of its own to BaseActivity.
 */
package com.dorrovel.xkd.view.activity;

public class Gaikehuxiangqing extends BaseActivity{
}
