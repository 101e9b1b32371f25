/*
 * Closure whose run passes the stored activity (state index 0) and join point (index 1) to
 * BaseActivity.openPhotoPicker.
 */
package com.zentetec.community.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PickPhotoClosure extends AroundClosure {
    public PickPhotoClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        BaseActivity.openPhotoPicker((BaseActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
