/*
 * Declares an empty public class that has no fields or methods.
 */
package com.tordevo.kawasaki.rideology;

public class DataBindingTriggerClass {

}
