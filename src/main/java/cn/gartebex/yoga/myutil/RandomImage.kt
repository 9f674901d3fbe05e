/*
 * Picks one of three default drawables at random, each equally likely; 0 maps to defaults.
 */
package cn.gartebex.yoga.myutil

import cn.gartebex.yoga.R

class RandomImage {
    companion object {
        fun getRandomImage(): Int {
            return when ((0..2).random()) {
                1 -> R.drawable.defaults01
                2 -> R.drawable.defaults02
                else -> R.drawable.defaults
            }
        }
    }
}
