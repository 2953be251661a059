package com.pellatro.factory.data.login;

import com.pellatro.factory.base.BaseResult;

/**
 * Reply of sending an SMS code: code 1 when sent, and the message.
 */
public class PellaTroCodeResult extends BaseResult<Object> {
}
