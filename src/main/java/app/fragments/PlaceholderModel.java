package app.fragments;

/**
 * Empty class: declares no fields or methods of its own.
 */
public class PlaceholderModel {}
