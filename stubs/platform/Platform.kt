// Stand-in for the analytics SDK's platform entry point (Platform.eventLogger()).
package platform

object Platform
