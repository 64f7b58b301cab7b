/*
 * Declares an empty class with no fields or methods.
 */
package com.pellatro.moa.millionsofallies.entity;

public class MineRefreshInfo {}
