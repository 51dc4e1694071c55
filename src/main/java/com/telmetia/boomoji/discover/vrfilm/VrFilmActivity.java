package com.telmetia.boomoji.discover.vrfilm;

/**
 * The theatre list as the profile screen opens it ("theatertype" "2": only the films with more
 * than one role, to act in with that friend).
 */
public class VrFilmActivity extends VideoListActivity {
}
