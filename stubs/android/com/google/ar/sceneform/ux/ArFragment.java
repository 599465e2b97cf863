// Stand-in for Sceneform's ArFragment (see BaseArFragment).
package com.google.ar.sceneform.ux;

public class ArFragment extends BaseArFragment {
}
