package com.telmetia.boomoji.greeting.creation.main;

/**
 * One row of the grade list; the row's position picks its friend count and icons.
 */
public class Grade {
}
