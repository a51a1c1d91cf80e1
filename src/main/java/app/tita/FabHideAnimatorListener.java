/*
 * Animator listener that removes the fragment's delete button from view when its animation ends;
 * the other three callbacks do nothing.
 */
package app.tita;

import android.animation.Animator;
import android.view.View;

import so.tita.view.fragment.WebCustomFragment;

public class FabHideAnimatorListener implements Animator.AnimatorListener {
    public final WebCustomFragment fragment;

    public FabHideAnimatorListener(WebCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the button also stops taking layout space once hidden.
        fragment.fabDel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
