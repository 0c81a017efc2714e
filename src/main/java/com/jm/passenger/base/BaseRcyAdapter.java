/*
 * RecyclerView adapter base that keeps a list of T and a mode that can add a header row at
 * position 0, a footer row at the last position, or both. getItemViewType tags each adapter
 * position as header, footer or item; onCreateViewHolder sends each type to its own hook;
 * onBindViewHolder turns adapter positions into list indices by subtracting 1 when a header is
 * present. The header and footer hooks return null by default, so a subclass using those modes
 * must override them. The list starts empty and non-null.
 */
package com.jm.passenger.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRcyAdapter<T> extends RecyclerView.Adapter {
	public static final int MODE_NORMAL = 1;// 正常
	public static final int MODE_HEADER = 2;// 头部带状态显示
	public static final int MODE_FOOTER = 3;// 尾部带状态显示
	public static final int MODE_BOTH = 4;// 头部尾部都带状态显示

	public static final int TYPE_ITEM = 5;
	public static final int TYPE_HEADER = 6;
	public static final int TYPE_FOOTER = 7;

	/**
	 * Subclasses set this to choose header and footer rows; it shifts every position computed
	 * below.
	 */
	protected int mode = MODE_NORMAL;

	protected Context	context;
	protected LayoutInflater inflater;
	protected List<T> list;
	
	public BaseRcyAdapter(Context context) {
		this.context=context;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<>();
	}
	
	public void appendList(List<T> appendList) {
		// Position is the old list size; e.g. 3 items in MODE_BOTH makes the new rows start at
		// adapter position 4, after the header and the three items.
		int position = list.size() > 0 ? list.size() : 0;
		if (list != null && list.size() >= 0) {
			list.addAll(appendList);
		}
		notifyItemRangeInserted((mode == MODE_HEADER || mode == MODE_BOTH) ? position + 1 : position, appendList.size());
	}

	public void add(T t) {
		int position = list.size() > 0 ? list.size() : 0;
		if (list != null && list.size() >= 0) {
			list.add(t);
		}
		notifyItemRangeInserted((mode == MODE_HEADER || mode == MODE_BOTH) ? position + 1 : position, 1);
	}
	
	/**
	 * The argument must be non-null; replace below treats null as an empty list instead.
	 */
	public void replaceList(List<T> replaceList) {
		if (list != null) {
			list.clear();
		}
		list.addAll(replaceList);
		notifyDataSetChanged();
	}
	
	public void replace(List<T> rList) {
		list.clear();
		if (rList != null) {
			list.addAll(rList);
		}
		notifyDataSetChanged();
	}
	
	public int getItemViewTypeItem(int position) {
		return TYPE_ITEM;
	}

	public RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent) {
		return null;
	};

	public RecyclerView.ViewHolder getFooterViewHolder(ViewGroup parent) {
		return null;
	};

	public abstract RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent,
			int viewType);

	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
	};

	public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
	};

	public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder,
			int position);

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder holder = null;
		if (viewType == TYPE_FOOTER) {
			holder = getFooterViewHolder(parent);
		} else if (viewType == TYPE_HEADER) {
			holder = getHeaderViewHolder(parent);
		} else {
			holder = getItemViewHolder(parent, viewType);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (mode == MODE_HEADER) {
			if (position == 0) {
				onBindHeaderViewHolder(holder);
				return;
			}
		} else if (mode == MODE_FOOTER) {
			// The footer sits at getItemCount() - 1; with 3 items in MODE_BOTH the count is 5, so
			// the header is 0, items are 1 to 3 and the footer is 4.
			if (position == getItemCount() - 1) {
				onBindFooterViewHolder(holder);
				return;
			}
		} else if (mode == MODE_BOTH) {
			if (position == 0) {
				onBindHeaderViewHolder(holder);
				return;
			}
			if (position == getItemCount() - 1) {
				onBindFooterViewHolder(holder);
				return;
			}
		}
		// Header modes shift by one, so adapter position 1 binds list index 0.
		onBindItemViewHolder(holder, (mode == MODE_HEADER||mode == MODE_BOTH) ? position - 1 : position);
	}

	@Override
	public int getItemCount() {
		// Adds one row for a header or footer mode and two for MODE_BOTH.
		int count = list.size();
		if (mode == MODE_FOOTER || mode == MODE_HEADER) {
			count += 1;
		} else {
			if (mode == MODE_BOTH) {
				count += 2;
			}
		}
		return count;
	}

	/**
	 * Converts an adapter position to a list index; MODE_FOOTER needs no shift because the footer
	 * comes after every item.
	 */
	public int getItemPosition(int position) {
		int p = position;
		if (mode == MODE_BOTH|| mode == MODE_HEADER) {
			p -= 1;
		} 
		return p;
	}

	@Override
	public int getItemViewType(int position) {
		int type = TYPE_ITEM;
		if (mode == MODE_HEADER) {
			if (position == 0) {
				return TYPE_HEADER;
			}
		} else if (mode == MODE_FOOTER) {
			if (position == getItemCount() - 1) {
				return TYPE_FOOTER;
			}
		} else if (mode == MODE_BOTH) {
			if (position == 0) {
				return TYPE_HEADER;
			}
			if (position == getItemCount() - 1) {
				return TYPE_FOOTER;
			}
		}
		// Subclasses choosing item view types get a list index, not an adapter position.
		type = getItemViewTypeItem((mode == MODE_HEADER||mode == MODE_BOTH) ? position - 1
				: position);
		return type;
	}
	
	public List<T> getList() {
		return list;
	}

	/**
	 * Keeps the caller's list object itself, so later changes to it show up here; it must not be
	 * null, since getItemCount calls size on it.
	 */
	public void setList(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
