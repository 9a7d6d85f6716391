/** Stand-in for the Baidu Navi SDK's sensor sample type: only used as a listener parameter type, the stand-in navigator never sends one. */
package com.baidu.navisdk.model.datastruct;

public class SensorData {
}
