package com.privolor.libs.core;

import java.io.Serializable;

/**
 * Serializable base class for passing values on an intent or saving them in a bundle.<br/>
 * Subclasses hold their values in fields with getter and setter methods.
 */
public class AdvanceForm implements Serializable{

}
