/*
 * Closure whose run calls ImageViewActivity.confirmDownload with the activity at state index 0 and
 * the join point at index 1.
 */
package com.zentetec.community.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageViewClosure extends AroundClosure {
  public ImageViewClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    ImageViewActivity.confirmDownload((ImageViewActivity) state[0],(JoinPoint) state[1]);
    return null;
  }
}
