package com.solrevia.business.bean;

/**
 * 对账单实体
 *
 */
public class Bills {

}
