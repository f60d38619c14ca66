/*
 * Connects ConversationListActivity's back-button field to the view with id chat_iv_back under a
 * root view, and clears it again on unbind.
 */
package com.talvolor.usedbooks.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class ConversationListActivity_ViewBinding<T extends ConversationListActivity> implements Unbinder
{
	/**
	 * Non-null only between construction and unbind.
	 */
	protected T target;

	@UiThread
	public ConversationListActivity_ViewBinding( T target, View source )
	{
		this.target = target;

		// Throws if the id is absent or the view is not an ImageView.
		target.chatIvBack = Utils.findRequiredViewAsType(source, R.id.chat_iv_back, "field 'chatIvBack'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		T target = this.target;
		// Calling unbind twice throws, because the first call nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.chatIvBack = null;

		this.target = null;
	}
}
