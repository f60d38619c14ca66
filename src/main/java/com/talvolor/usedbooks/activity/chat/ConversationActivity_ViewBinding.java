/*
 * Connects ConversationActivity's two view fields to the views with matching ids under a given
 * root view, and clears them again on unbind.
 */
package com.talvolor.usedbooks.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class ConversationActivity_ViewBinding<T extends ConversationActivity> implements Unbinder
{
	/**
	 * Set by the constructor and nulled by unbind, so null means the bindings are already gone.
	 */
	protected T target;

	@UiThread
	public ConversationActivity_ViewBinding( T target, View source )
	{
		this.target = target;

		// Each lookup throws if the id is missing from the layout or the view has another class,
		// so a broken layout fails here at bind time.
		target.chatIvBack = Utils.findRequiredViewAsType(source, R.id.chat_iv_back, "field 'chatIvBack'", ImageView.class);
		target.chatTvTitle = Utils.findRequiredViewAsType(source, R.id.chat_tv_title, "field 'chatTvTitle'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		T target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.chatIvBack = null;
		target.chatTvTitle = null;

		this.target = null;
	}
}
