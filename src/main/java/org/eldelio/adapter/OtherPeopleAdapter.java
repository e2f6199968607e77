package org.eldelio.adapter;

/** Declared by the profile screens (the talk list they never fill); nothing builds it. */
public class OtherPeopleAdapter {
}
