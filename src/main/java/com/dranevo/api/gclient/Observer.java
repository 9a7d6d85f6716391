package com.dranevo.api.gclient;

/**
 * 消息观察者: receives every GMsg that GMsgPublisher publishes.
 */
public interface Observer {
	int onNotify(GMsg notify);
}
