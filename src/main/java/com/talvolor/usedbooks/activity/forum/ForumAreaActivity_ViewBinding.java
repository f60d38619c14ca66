/*
 * Connects each of ForumAreaActivity's ten view fields to the view with the matching id under a
 * root view, and nulls them all again on unbind.
 */
package com.talvolor.usedbooks.activity.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

/**
 * The type parameter T lets a subclass of ForumAreaActivity be bound with the same lookups.
 */
public class ForumAreaActivity_ViewBinding<T extends ForumAreaActivity> implements Unbinder
{
	/**
	 * Holds the bound activity from construction until unbind, after which it is null.
	 */
	protected T target;

	/**
	 * Must run on the UI thread; source is the root view that the ids are searched under.
	 */
	@UiThread
	public ForumAreaActivity_ViewBinding( T target, View source )
	{
		this.target = target;

		// Each lookup throws if the id is absent or the view has another class, and the
		// description string names the field in that error. A layout missing any one of these
		// views therefore fails at bind time, not on first use.
		target.areaIvBack = Utils.findRequiredViewAsType(source, R.id.area_iv_back, "field 'areaIvBack'", ImageView.class);
		target.areaTvTitle = Utils.findRequiredViewAsType(source, R.id.area_tv_title, "field 'areaTvTitle'", TextView.class);
		target.areaIvShare = Utils.findRequiredViewAsType(source, R.id.area_iv_share, "field 'areaIvShare'", ImageView.class);
		target.areaRefresh = Utils.findRequiredViewAsType(source, R.id.area_refresh, "field 'areaRefresh'", SwipeRefreshLayout.class);
		target.areaTvSubject = Utils.findRequiredViewAsType(source, R.id.area_tv_subject, "field 'areaTvSubject'", TextView.class);
		target.areaTvHits = Utils.findRequiredViewAsType(source, R.id.area_tv_hits, "field 'areaTvHits'", TextView.class);
		target.areaTvPostNum = Utils.findRequiredViewAsType(source, R.id.area_tv_postNum, "field 'areaTvPostNum'", TextView.class);
		target.areaTvReport = Utils.findRequiredViewAsType(source, R.id.area_tv_report, "field 'areaTvReport'", TextView.class);
		target.areaBtnReply = Utils.findRequiredViewAsType(source, R.id.area_btn_reply, "field 'areaBtnReply'", Button.class);
		target.discussRv = Utils.findRequiredViewAsType(source, R.id.discuss_rv, "field 'discussRv'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		// Nulls the fields so the activity no longer holds the views; a second call finds target
		// null and throws IllegalStateException.
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.areaIvBack = null;
		target.areaTvTitle = null;
		target.areaIvShare = null;
		target.areaRefresh = null;
		target.areaTvSubject = null;
		target.areaTvHits = null;
		target.areaTvPostNum = null;
		target.areaTvReport = null;
		target.areaBtnReply = null;
		target.discussRv = null;

		// Cleared after the fields, so the null check above detects repeat calls.
		this.target = null;
	}
}
