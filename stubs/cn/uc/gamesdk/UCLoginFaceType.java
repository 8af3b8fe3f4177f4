// Stand-in for the UC game SDK, which no registry serves; see README.
package cn.uc.gamesdk;

public enum UCLoginFaceType {
	USE_WIDGET
}
