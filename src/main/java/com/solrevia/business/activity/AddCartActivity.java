/*
 * Empty activity that inherits all behaviour from BaseActivity unchanged.
 */
package com.solrevia.business.activity;

public class AddCartActivity extends BaseActivity{

}
