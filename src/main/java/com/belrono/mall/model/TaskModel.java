package com.belrono.mall.model;

/**
 * Empty type with no fields or methods.
 */
public class TaskModel {

}
