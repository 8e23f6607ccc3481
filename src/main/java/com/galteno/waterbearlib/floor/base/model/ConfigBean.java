/*
 * A config type with no fields, so it carries no data.
 */
package com.galteno.waterbearlib.floor.base.model;

public class ConfigBean {

}
