package com.pellatro.factory.presenter;

/**
 * 占位
 */
public class Place {}
