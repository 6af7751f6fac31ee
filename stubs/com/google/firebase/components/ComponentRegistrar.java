// Stand-in for Firebase's ComponentRegistrar (firebase-components).
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List getComponents();
}
