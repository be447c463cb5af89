package com.jalvitra.welreno_atk8.test.answer

import android.content.Context
import android.support.v7.widget.DividerItemDecoration

/**
 * The line between the rows of a question page; TestAnswerFragment sets its drawable.
 */
class TestDividerItemDecoration(context: Context, orientation: Int) : DividerItemDecoration(context, orientation)
