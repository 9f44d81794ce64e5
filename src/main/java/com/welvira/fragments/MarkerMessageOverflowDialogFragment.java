/*
 * Declares a public class in the fragments package that has no members.
 */
package com.welvira.fragments;

public class MarkerMessageOverflowDialogFragment {

}
