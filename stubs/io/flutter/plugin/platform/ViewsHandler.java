// Stand-in for the platform-views channel handler of a PlatformViewsController: records each call.
package io.flutter.plugin.platform;

import flutterbridge.CreationRequest;
import flutterbridge.ViewEvent;
import flutterbridge.ViewRequest;
import flutterbridge.ViewRequestCallback;

import java.util.ArrayList;

public class ViewsHandler {
    public final Object controller;
    public final ArrayList<String> calls = new ArrayList<>();

    public ViewsHandler(Object controller) {
        this.controller = controller;
    }

    public void updateViewSize(int viewId, int direction) {
        calls.add("direction " + viewId);
    }

    public void onOffsetChanged(int viewId, double top, double left) {
        calls.add("offset " + viewId);
    }

    public void removeView(int viewId) {
        calls.add("remove " + viewId);
    }

    public void disposeAndroidView(int viewId) {
        calls.add("dispose " + viewId);
    }

    public void createView(CreationRequest request) {
        calls.add("create " + request.viewId);
    }

    public long getCreatedViewId(CreationRequest request) {
        calls.add("createTexture " + request.viewId);
        return request.viewId;
    }

    public void createAndroidView(ViewRequest request, ViewRequestCallback callback) {
        calls.add("resize " + request.viewId);
    }

    public void dispatchTouchEvent(ViewEvent event) {
        calls.add("touch " + event.viewId);
    }
}
