/*
 * Closure whose run passes the stored activity (state index 0) and join point (index 1) to
 * ArticleWriteActivity.openPicker.
 */
package com.zentetec.community.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WriteActivityClosure extends AroundClosure {
  public WriteActivityClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    ArticleWriteActivity.openPicker((ArticleWriteActivity) state[0],(JoinPoint) state[1]);
    return null;
  }
}
