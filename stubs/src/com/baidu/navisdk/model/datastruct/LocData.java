/** Stand-in for the Baidu Navi SDK's location sample type: only used as a listener parameter type, the stand-in navigator never sends one. */
package com.baidu.navisdk.model.datastruct;

public class LocData {
}
