// Stand-in for the ad SDK's application marker: an Application that hosts the SDK's ads
// (modules preload rewarded ads only under one).
package app

interface AdsApplication
