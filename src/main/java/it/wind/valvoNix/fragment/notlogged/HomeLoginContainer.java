package it.wind.valvoNix.fragment.notlogged;

/**
 * The start page of a user who is not logged in (the menu's first entry): the login container.
 */
public class HomeLoginContainer extends LoginContainer {
}
