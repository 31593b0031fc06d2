/*
 * Stand-in for the transaction manager SDK's optional field, extra data that may go with an
 * identification or an event. The app's code only passes arrays of it along.
 */
package br.com.garbelor.fields;

public class OptionalField {
}
