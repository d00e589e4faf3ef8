/*
 * Runnable that, when run, calls moveToHomePage on the Splash it holds.
 */
package com.telrilix.easyenglish;

class HomePageMover implements Runnable {

    final Splash splash;

    HomePageMover(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.moveToHomePage();
    }
}
