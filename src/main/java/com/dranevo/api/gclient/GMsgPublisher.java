package com.dranevo.api.gclient;

import java.util.LinkedList;
import java.util.List;

/**
 * 消息发布: hands each GMsg to every registered Observer, in the order they were added.
 */
public class GMsgPublisher {

	private List<Observer> mObs = new LinkedList<Observer>();

	public void addOb(Observer ob) {
		// An observer added twice is still notified once.
		if (!mObs.contains(ob)) {
			mObs.add(ob);
		}
	}

	public void removeOb(Observer ob) {
		mObs.remove(ob);
	}

	public void clear() {
		mObs.clear();
	}

	public void publish(GMsg msg) {
		for (int i = 0; i < mObs.size(); i++) {
			mObs.get(i).onNotify(msg);
		}
	}
}
