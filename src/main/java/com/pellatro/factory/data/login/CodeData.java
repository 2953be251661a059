package com.pellatro.factory.data.login;

/**
 * Data of a code-sending reply; callers read only the result around it.
 */
public class CodeData {
}
