/*
 * Stand-in for the device identification SDK's field bean, extra data that MobileIdentification
 * only passes along in arrays.
 */
package br.com.garbelor.machineidentificator.entities;

public class FieldBean {
}
